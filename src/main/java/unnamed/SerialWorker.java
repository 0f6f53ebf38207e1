/*
 * Base for a serial worker whose run method executes on its own maximum-priority thread.
 * startThread launches the thread and blocks until started becomes true. stopThread clears running
 * and joins the thread, so run must return once running is false or the join never ends.
 */
package unnamed;

/**
 * Provides Serial Communication Classes with 
 * Multi-Threading support.
 *
 */
public abstract class SerialWorker implements Runnable {
    public volatile boolean running = false;
    private Thread worker;
    public ResponseHandler handler;
    public volatile boolean started;
    public MessageHandler log;
    public byte state1;
    public byte state2;
    public byte state3;
    public byte state4;
    public byte state5;
    public byte state6;

    public SerialWorker(ResponseHandler handler) {
        this.handler = handler;
        this.running = false;
        this.started = false;
    }

    public SerialWorker() {
        this.running = false;
        this.started = false;
    }

    public abstract void setUp();

    public abstract void run();

    public final void startThread() {
        this.worker = new Thread(this);
        // running is set before start, so the new thread sees it as true from its first check.
        this.running = true;
        this.worker.setPriority(Thread.MAX_PRIORITY);
        this.worker.start();
        // wait until the worker reports that it has started
        while (!this.started) {
            Thread.yield();
        }
    }

    public final void stopThread() {
        // stop processing
        try {
            this.running = false;
            this.worker.join();
        } catch (Exception e) {
            // log must be assigned by now, since the failure path uses it.
            this.log.onError(16, "InterruptedException while waiting for Serial Thread to Close");
            ErrorLog.trace("Error In Stopping Call Processor");
        }
    }
}
