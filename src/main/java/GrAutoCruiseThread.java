/**
 * Loops forever: sleeps sleeptime seconds, then calls cruiseNextData(n) on the boss; an interrupt
 * only cuts a sleep short.
 */
public class GrAutoCruiseThread extends Thread {
	public GrAutoCruiseThread(SETISupport _boss){
		super();
		boss = _boss;
		n = 0;
	}
	public void setSleepTime(int t){
		sleeptime = t*1000;
	}
	public void setN(int _n){
		n = _n;
	}
	public void run(){
		while(true){
			try{
				sleep(sleeptime);
			}
			catch(java.lang.InterruptedException e){
			}
			boss.cruiseNextData(n);
		}
	}

	int sleeptime;
	SETISupport boss;
	int n;
}
