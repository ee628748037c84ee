/*
 * Builds the executors returned through ExecutorSupplier: one main-thread executor and two
 * fixed-size priority pools, one for CPU work and one for network work. Both pools take their
 * threads from one shared factory built with priority 10. Each instance creates these once and
 * returns the same objects on every call.
 */
package app.threading;

import java.util.concurrent.Executor;

public class DefaultExecutorSupplier implements ExecutorSupplier
{

    /**
     * Twice the core count plus one; for example, 4 cores give 9 threads.
     */
    public static final int threadCount = (Runtime.getRuntime().availableProcessors() * 2) + 1;
    private final PriorityExecutor cpuExecutor;
    private final PriorityExecutor networkExecutor;
    private final Executor mainExecutor = new MainThreadExecutor();

    public DefaultExecutorSupplier()
    {
        PriorityThreadFactory priorityThreadFactory = new PriorityThreadFactory(10);
        cpuExecutor = new PriorityExecutor(threadCount, priorityThreadFactory);
        networkExecutor = new PriorityExecutor(2, priorityThreadFactory);
    }

    @Override
    public Executor getMainExecutor()
    {
        return mainExecutor;
    }

    @Override
    public PriorityExecutor getNetworkExecutor() {
        return networkExecutor;
    }

    @Override
    public PriorityExecutor getCpuExecutor() {
        return cpuExecutor;
    }
}
