/*
 * Creates one shared instance lazily on the first getInstance call, checking again inside the
 * class lock so that concurrent first calls build only one instance. That instance owns a single
 * DefaultExecutorSupplier.
 */
package app.threading;

public class ExecutorManager
{
    private static ExecutorManager instance;
    private final ExecutorSupplier supplier;

    private ExecutorManager()
    {
        supplier = new DefaultExecutorSupplier();
    }

    public static ExecutorManager getInstance()
    {
        if (instance == null)
        {
            synchronized (ExecutorManager.class)
            {
                if (instance == null)
                    instance = new ExecutorManager();
            }
        }
        return instance;
    }


    public ExecutorSupplier getSupplier()
    {
        return supplier;
    }
}
