package com.calvanex.api.workmode;

import com.calvanex.api.combokey.OPD_KeyCombo;
import com.calvanex.api.combokey.OPD_KeyComboStateMachine;
import com.calvanex.api.combokey.OPD_KeyComboStateMachine.OnKeyComboFinishedListener;
import com.calvanex.api.opd_event.OPD_KeyEvent;
import com.calvanex.api.opd_event.OPD_MotionEvent;

import java.util.ArrayList;

/**
 * 工作模式抽象类
 */
public abstract class OPD_AbsTouchWorkMode implements OPD_IWorkMode
{
    /**
     * One state machine per added combo; every event is offered to all of them.
     */
    private ArrayList<OPD_KeyComboStateMachine> comboKeyStateMachineList = new ArrayList<OPD_KeyComboStateMachine>();

    private OPD_OnTouchModeKeyComboEventListener onKeyComboEventListener;

    /**
     * 添加组合按键
     *
     * @param opdKeyCombo
     */
    public void addKeyCombo(final OPD_KeyCombo opdKeyCombo)
    {
        OPD_KeyComboStateMachine opdKeyComboStateMachine = new OPD_KeyComboStateMachine(opdKeyCombo);
        opdKeyComboStateMachine.setOnKeyComboFinishedListener(new OnKeyComboFinishedListener()
        {
            @Override
            public void keyComboFinished(OPD_KeyCombo opdKeyCombo)
            {
                // Calls updateKeyComboEvent, which reads the listener when the combo completes, so
                // a listener set or removed later still takes effect.
                updateKeyComboEvent(opdKeyCombo);
            }
        });
        // A new machine is built on every call, so a repeated combo is skipped only if
        // OPD_KeyComboStateMachine.equals treats the two machines as equal.
        if (!comboKeyStateMachineList.contains(opdKeyComboStateMachine))
        {
            comboKeyStateMachineList.add(opdKeyComboStateMachine);
        }
    }

    abstract public int getCurrentWorkMode();

    /*
     * 当前模式执行完成
     */
    @Override
    public abstract void onWorkModeCompleted();

    /**
     * 当前模式下，输入按键事件
     *
     * @param deviceId ;设备id
     * @param keyCode  ：键值
     * @param action   : 按下/抬起
     * @param downTime ：时间戳
     */
    @Override
    public void onWorkModeKeyEvent(int deviceId, int keyCode, int action, long downTime)
    {
        // One event object is shared by all machines below.
        final OPD_KeyEvent opdKeyEvent = new OPD_KeyEvent(deviceId, keyCode, action, downTime);
        for (final OPD_KeyComboStateMachine machine : comboKeyStateMachineList)
        {
            if (machine != null)
            {
                // Each machine checks the event on the caller's thread, so successive events
                // reach it in the order they come.
                machine.opdStateMachineCheck(opdKeyEvent);
            }
        }
    }

    /**
     * 当前模式下，输入手势事件，交给各组合按键状态机检查
     *
     * @param deviceId ：设备id
     * @param event    ：手势动作
     * @param value    ：手势数值
     * @param downTime ：时间戳
     */
    @Override
    public void onWorkModeMotionEvent(int deviceId, int event, float[] value, long downTime)
    {
        final OPD_MotionEvent motionEvent = new OPD_MotionEvent(deviceId, event, value, downTime);

        for (final OPD_KeyComboStateMachine machine : comboKeyStateMachineList)
        {
            if (machine != null)
            {
                // Checked in order on the caller's thread, as key events are.
                machine.opdStateMachineCheck(motionEvent);
            }
        }
    }

    /*
     * 切换到当前模式
     */
    @Override
    public abstract void onWorkModePrepare();

    /**
     * 移除组合按键事件
     */
    public void removeComboKeyEventListener()
    {
        // From now on, combos that complete are dropped without notice.
        this.onKeyComboEventListener = null;
    }

    /**
     * 设置组合按键事件
     *
     * @param onKeyComboEvent : 组合按键事件处理
     */
    public void setOnComboKeyEventListener(OPD_OnTouchModeKeyComboEventListener onKeyComboEvent)
    {
        this.onKeyComboEventListener = onKeyComboEvent;
    }

    /**
     * 更新组合按键处理方法
     *
     * @param opdKeyCombo
     */
    public void updateKeyComboEvent(OPD_KeyCombo opdKeyCombo)
    {
        // A combo that completes while no listener is set is lost, not queued.
        if (onKeyComboEventListener != null)
        {
            onKeyComboEventListener.onKeyComboEvent(opdKeyCombo);
        }
    }

    /**
     * 组合按键事件回调接口
     */
   public interface OPD_OnTouchModeKeyComboEventListener
    {
        public void onKeyComboEvent(OPD_KeyCombo combkey);
    }

}
