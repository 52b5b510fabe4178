public class GrSleepThread extends Thread {
	public GrSleepThread(SETISupport _boss){
		super();
		boss = _boss;
	}
	public synchronized void resetSleepTime(){
		sleeptime = 24; // 2 min
	}
	public synchronized void forceStop(){
		sleeptime = 1; // 5 sec later...
	}
	/**
	 * Counts 5-second ticks. slowerAm runs once when the count reaches 0, then the count drops to
	 * -1 and idles. A reset gives 24 ticks, which is 120 s. A tick holds the lock, so a reset is
	 * never lost in the middle of one.
	 */
	public void run(){
		while(true){
			try{
				sleep(5000); // 5sec
			}
			catch(java.lang.InterruptedException e){
			}
			synchronized(this){
				if(sleeptime < 0)
					continue;
				sleeptime--;
				if(sleeptime == 0){
					boss.slowerAm();
				}
			}
		}
	}

	SETISupport boss;
	int sleeptime;
}
