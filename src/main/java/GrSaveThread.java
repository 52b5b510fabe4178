/**
 * Loops forever: sleeps sleeptime seconds (0 until set), then calls updateData(false) on the boss.
 */
public class GrSaveThread extends Thread{

	public GrSaveThread(SETISupport _boss){
		super();
		boss = _boss;
	}
	public void setSleepTime(int t){
		sleeptime = t*1000; // sec
	}
	public void run(){
		while(true){
			try{
				sleep(sleeptime);
			}
			catch(java.lang.InterruptedException e){
			}
			boss.updateData(false);
		
		}
	}
	int sleeptime = 0;
	SETISupport boss;
}
