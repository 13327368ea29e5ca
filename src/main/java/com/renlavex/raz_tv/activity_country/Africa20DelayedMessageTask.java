/*
 * Sleeps on its own thread for delayMillis, then sends the activity's uiHandler a message with
 * messageWhat as its code and messageArg boxed as its obj. The handling therefore runs on the
 * handler's thread, not on this one.
 */
package com.renlavex.raz_tv.activity_country;

class Africa20DelayedMessageTask implements Runnable 
{
	final LevelAfrica2_0Activity activity;

	private final long delayMillis;
	private final int messageWhat;
	private final int messageArg;

	Africa20DelayedMessageTask(LevelAfrica2_0Activity activity, long delayMillis, int messageWhat, int messageArg) 
	{
		this.activity = activity;
		this.delayMillis = delayMillis;
		this.messageWhat = messageWhat;
		this.messageArg = messageArg;
	}

	@Override
	public void run() 
	{
		try 
		{
			Thread.sleep(delayMillis);
			activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(messageWhat, Integer.valueOf(messageArg)));
		} 
		catch (InterruptedException e) 
		{
			e.printStackTrace();
		}
	}
}
