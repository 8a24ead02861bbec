package com.peltarix.peltarix_five;

import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * A shake is at least 3 over-threshold events, each within 200 ms of the previous one, and all
 * within 400 ms of the first.
 */
public class ShakeEventListener implements SensorEventListener {

	/**
	 * Static, so all instances share it; it is set again from preferences on every sensor event.
	 */
	public static int MIN_FORCE;
	private static final int MIN_DIRECTION_CHANGE = 3;
	private static final int MAX_PAUSE_BETWEEN_DIRECTION_CHANGE = 200; // longest time in MS for a pause between direction changes
	private static final int MAX_TOTAL_DURATION_OF_SHAKE = 400; // longest time in MS a shake can take
	private long mFirstDirectionChangeTime = 0; // time of the first direction change
	private long mLastDirectionChangeTime;  // time of the last direction change
	private int mDirectionChangeCount = 0; // number of direction changes
	private float lastX = 0; // last acceleration vector values
	private float lastY = 0;
	private float lastZ = 0;
	

	// Callback when the shake occurs.
	public interface OnShakeListener 
	{
		public void onShake();
	}
	
    /**
     * Must be set before a shake completes, since onShake is called on it without a null check.
     */
    private OnShakeListener mShakeListener; // listener notified when a shake is detected
    /**
     * Taken from MainActivity when the object is built, so MainActivity.myP must already be set.
     */
    SharedPreferences myP = MainActivity.myP;

	public void setOnShakeListener(OnShakeListener listener) 
	{

		mShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent se) 
	{
		// Sensitivity "1" to "5" gives thresholds 2, 5, 7, 10, 13, with a default of 7; an unknown
		// value keeps the previous threshold, which starts at 0.
		String sence = myP.getString("sence", "3");
		
		if(sence.equals("1"))
			MIN_FORCE = 2;
		else
			if(sence.equals("2"))
				MIN_FORCE = 5;
			else
				if(sence.equals("3"))
					MIN_FORCE = 7;
				else
					if(sence.equals("4"))
						MIN_FORCE = 10;
					else
						if(sence.equals("5"))
							MIN_FORCE = 13;
						
		
		
		float x = se.values[0];
		float y = se.values[1];
		float z = se.values[2];
		
		// Compares the axis sums, so opposite changes cancel: from (0,0,9.8) to (3,-3,9.8) the
		// movement is 0.
		float totalMovement = Math.abs(x + y + z - lastX - lastY - lastZ);
		
		if (totalMovement > MIN_FORCE) 
		{
		         // get the current time
				long now = System.currentTimeMillis(); 
				

				// 0 marks that no shake is in progress.
				if (mFirstDirectionChangeTime == 0)  
				{
			           // set first movement time and last event time 
					mFirstDirectionChangeTime = now;  
					// Setting the last time to now makes the first event pass the 200 ms check and
					// count toward the shake.
					mLastDirectionChangeTime = now;
				}

				// check if the last motion was within the max pause time
				if ((now - mLastDirectionChangeTime) < MAX_PAUSE_BETWEEN_DIRECTION_CHANGE)
				{
		           
					// store the time of this event
					mLastDirectionChangeTime = now;
					// increase the count
					mDirectionChangeCount++; 
					
					// store the last x,y,z values 
					lastX = x;
					lastY = y;
					lastZ = z;
					

					// check the minimum for a shake is met
					if (mDirectionChangeCount >= MIN_DIRECTION_CHANGE) 
					{
		              
						// check that the total duration is less then the max
						if ((now - mFirstDirectionChangeTime) < MAX_TOTAL_DURATION_OF_SHAKE) 
						{
			                // call the external shake listener
							mShakeListener.onShake(); 
							// Reset after firing, so the next shake needs a fresh run of events.
							resetShakeParameters();
						}
					}
				} 
				else 
				{
					// A gap of 200 ms or more drops the shake; this event is not counted as the
					// start of a new one.
					resetShakeParameters();
				}
		       
		}
		
	}
	
	
		// resets the shake parameters to their default values 

	private void resetShakeParameters() 
	{
		mFirstDirectionChangeTime = 0;
		mDirectionChangeCount = 0;
		mLastDirectionChangeTime = 0;
		// The next event is measured against a zero vector, so its whole axis sum counts as
		// movement.
		lastX = 0;
		lastY = 0;
		lastZ = 0;
	}

	

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) 
	{

	}

}
