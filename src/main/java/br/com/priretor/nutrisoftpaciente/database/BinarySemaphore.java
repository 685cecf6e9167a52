/*
 * A lock built on one boolean flag: acquire waits on this object's monitor until the flag is
 * clear, ignoring interrupts, then sets it; release clears it and wakes one waiter.
 */
package br.com.priretor.nutrisoftpaciente.database;

/*
 *  Semaforo binario para sincronizacao de processos/threads
 */
public class BinarySemaphore {

    private boolean acquired = false;

    public synchronized void acquire() {
        while (acquired) {
            try {
                wait();
            }
            catch(InterruptedException e){
                // do nothing
            }
        }
           acquired = true;
    }

    public synchronized void release() {
        acquired = false;
        notify();
    }
}
