package com.peltarix.peltarix_five;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;

public class MyViewBinder implements SimpleCursorAdapter.ViewBinder {
	public MyViewBinder(Context context) {
	}
	 
	 
	/**
	 * Binds only the image views R.id.bitmap and R.id.bitmapx: the blob is decoded into the
	 * image, or R.drawable.blockim is shown when the column is null. Returns false for other
	 * views so SimpleCursorAdapter binds them itself.
	 */
	public boolean setViewValue(View v, Cursor cursor, int columnIndex) {
	    boolean done = true;
	    int viewId = v.getId();
		switch (viewId) {
		            case R.id.bitmap:
		            case R.id.bitmapx: {
		            ImageView picture = (ImageView)v;
		            byte[] bitmapData = cursor.getBlob(columnIndex);
		            if (bitmapData != null) {
		                Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
		                picture.setImageBitmap(bitmap);
		            }else{
		            	picture.setImageResource(R.drawable.blockim);
		            }
		            break;       
		        }
		        default:
		            done = false;
		    }
	    return(done);
	}
}
