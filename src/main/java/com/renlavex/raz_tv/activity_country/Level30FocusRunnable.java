/*
 * Gives focus to the activity's first card view. Level30Handler posts it to that view instead of
 * setting focus there directly.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.utils.CommonUtil;

class Level30FocusRunnable implements Runnable
{
    final Level30Handler parent;

    Level30FocusRunnable(Level30Handler handler)
    {
        this.parent = handler;
        return;
    }

    @Override
    public void run()
    {
        
        CommonUtil.setBtnFocus(this.parent.activity.cardViews[0]);
        
        return;
    }
}
