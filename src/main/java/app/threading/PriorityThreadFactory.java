/*
 * Makes threads that first set the Android thread priority given to the constructor and then run
 * their task. A failure to set the priority is ignored, so the task still runs.
 */
package app.threading;

import java.util.concurrent.ThreadFactory;

public class PriorityThreadFactory implements ThreadFactory
{

    private final int priority;

    public PriorityThreadFactory(int priority)
    {
        this.priority = priority;
    }

    @Override
    public Thread newThread(final Runnable runnable)
    {
        Runnable wrapperRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // setThreadPriority changes the calling thread, which is why it runs inside
                    // the new thread and not when the Thread object is built.
                    android.os.Process.setThreadPriority(priority);
                }
                catch (Throwable e)
                {
                }
                runnable.run();
            }
        };
        return new Thread(wrapperRunnable);
    }

}
