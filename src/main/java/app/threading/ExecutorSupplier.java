/*
 * Declares the three executors that callers choose from: main thread, network pool and CPU pool.
 */
package app.threading;

import java.util.concurrent.Executor;

public interface ExecutorSupplier
{
    public  Executor getMainExecutor();

    public PriorityExecutor getNetworkExecutor();

    public PriorityExecutor getCpuExecutor();
}
