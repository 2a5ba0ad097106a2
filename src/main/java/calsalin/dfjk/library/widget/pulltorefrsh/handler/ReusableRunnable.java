/*
 * Runnable meant to run once through start: the first start moves state from 0 to 1 and calls run,
 * and a start after onFinish only replays the end callback. A start while it is still running does
 * nothing.
 */
package calsalin.dfjk.library.widget.pulltorefrsh.handler;

abstract public class ReusableRunnable implements Runnable {

	private Runnable endAction;
	// 0: not started, 1: running, 2: finished
	private byte state = 0;

	public void start()
	{
        startWithCallback(null);
	}

	public void onFinish()
	{
		if (endAction != null)
		{
			endAction.run();
		}
		state = 2;
	}

    public void startWithCallback(Runnable endAction)
	{
        // A null callback keeps any earlier one.
        if (endAction != null)
        {
            this.setCallback(endAction);
        }
		switch (state)
		{
			case 0:
				state++;
                run();
				break;
			case 2:
				onFinish();
				break;
		}
	}

	public void setCallback(Runnable callback)
	{
		endAction = callback;
	}
}
