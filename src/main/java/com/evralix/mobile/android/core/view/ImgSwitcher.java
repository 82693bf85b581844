/*
 * Shows a looping carousel of remote images with a row of indicator dots, loading each URL through
 * BitmapUtils with a default image while loading or on failure. setImgUrlList sorts the list into
 * empty, single or multiple. It installs an ImageAdapter, builds one dot per image, and optionally
 * starts a Timer. For several images the adapter reports a huge count and maps positions back with
 * modulo, so the gallery can scroll endlessly both ways. Selection changes recolour the dots, and
 * onDetachedFromWindow cancels the timer and clears the bitmap cache.
 */
package com.evralix.mobile.android.core.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evralix.mobile.android.core.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ImgSwitcher extends RelativeLayout {
	static final String TAG = "ImgSwitcher";

	GuideGallery ggImgs;
	LinearLayout llImgs;
	List<String> list;

	boolean isFITxy = false;

	/**
	 * Set together by setImgUrlList and read by the adapter's getCount to choose between 0, 1 or
	 * an unbounded item count.
	 */
	private boolean isLengthZero = false;
	private boolean isLengthOnly = false;

	Context context;

	Timer mTimer;
	TimerTask mTimerTask;
	ImageAdapter adapter;
	BitmapUtils bitmapUtils;

	int size;

	/**
	 * Index of the dot currently highlighted, always in 0..size-1.
	 */
	int positon;
	// 未加载完成显示原图
	int resDefaultImage;

	/**
	 * Milliseconds before the first automatic advance, and between later advances.
	 */
	long delay = 5000;
	long period = 5000;

	@SuppressLint("HandlerLeak")
	private Handler doActionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ggImgs.setSelection(ggImgs.getSelectedItemPosition() + 1);
		}
	};

	public ImgSwitcher(Context context) {
		super(context);
		init(context, null);
	}

	public ImgSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ImgSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	/**
	 * Returns the real index of the item view most recently built by the adapter, not necessarily
	 * the one on screen, or -1 before any list is set.
	 */
	public int getPotition() {
		return adapter == null ? -1 : adapter.getTruePotition();
	}

	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		resDefaultImage = R.drawable.ic_product_ad;
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_product_ad);
		bitmapUtils.configDefaultLoadingImage(R.drawable.ic_product_ad);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_img_switcher, this, true);
		ggImgs = (GuideGallery) findViewById(R.id.ggImgs);
		llImgs = (LinearLayout) findViewById(R.id.llImgs);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		ggImgs.setOnItemClickListener(itemClickListener);
	}

	/**
	 * A null or empty list only updates the flags; the old adapter, dots and timer are left in
	 * place.
	 */
	public void setImgUrlList(List<String> list, boolean isAutoPlay, boolean isFITxy) {

		if (list == null || list.size() == 0) {
			isLengthZero = true;
			isLengthOnly = false;
		} else if (list.size() == 1) {
			isLengthZero = false;
			isLengthOnly = true;
		} else {
			isLengthZero = false;
			isLengthOnly = false;
		}

		if (list != null && list.size() > 0) {

			this.isFITxy = isFITxy;
			this.list = list;
			size = list.size();
			adapter = new ImageAdapter(context, list);
			ggImgs.setAdapter(adapter);

			// Starting at size*100 gives room to scroll left. For example, 3 images start at
			// position 300, and 300 % 3 = 0 shows the first image.
			ggImgs.setSelection(isLengthOnly ? 0 : list.size() * 100);

			ggImgs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					if (size > 1) {
						// Maps the virtual position to a dot, e.g. 301 % 3 = 1 highlights the
						// second dot.
						changePointView(position % size);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			llImgs.removeAllViews();
			positon = 0;

			for (int i = 0; i < adapter.getSize(); i++) {
				ImageView pointView = new ImageView(context);
				LinearLayout.LayoutParams para;
				// Dots are 10x10 pixels, and the first is highlighted to match positon being reset
				// to 0.
				para = new LinearLayout.LayoutParams(10, 10);
				para.setMargins(2, 0, 2, 0);
				pointView.setLayoutParams(para);
				if (i == 0) {
					pointView.setBackgroundResource(R.drawable.bg_round_darkyellow);
				} else {
					pointView.setBackgroundResource(R.drawable.bg_round_blue);
				}
				llImgs.addView(pointView);
			}

			if (isAutoPlay && list.size() > 1) {
				if (mTimer != null) {
					mTimer.cancel();
				}
				// A cancelled Timer cannot schedule again, so a fresh one is created after
				// cancelling the previous timer and task.
				mTimer = new Timer();
				if (mTimerTask != null) {
					mTimerTask.cancel();
				}
				mTimerTask = new TimerTask() {
					@Override
					public void run() {
						Message message = new Message();
						doActionHandler.sendMessage(message);
					}
				};
				mTimer.schedule(mTimerTask, delay, period);
			} else {
				if (mTimer != null) {
					mTimer.cancel();
				}
				// Here the new Timer gets no task, so any earlier auto-play stops.
				mTimer = new Timer();
				if (mTimerTask != null) {
					mTimerTask.cancel();
				}
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mTimer != null) {
			mTimer.cancel();
		}
		if (bitmapUtils != null) {
			bitmapUtils.clearCache();
		}
	}

	private void changePointView(int cur) {
		// The null checks skip the swap if either index has no dot, leaving positon unchanged.
		if (positon != cur) {
			View view = llImgs.getChildAt(positon);
			View curView = llImgs.getChildAt(cur);
			if (view != null && curView != null) {
				ImageView pointView = (ImageView) view;
				ImageView curPointView = (ImageView) curView;
				pointView.setBackgroundResource(R.drawable.bg_round_blue);
				curPointView.setBackgroundResource(R.drawable.bg_round_darkyellow);
				positon = cur;
			}
		}
	}

	/**
	 * Caches one built view per real image index in listView and returns it for every virtual
	 * position that maps to that index.
	 */
	private class ImageAdapter extends BaseAdapter {
		List<View> listView;
		private Context context;
		private List<String> list;
		private ImageAdapter self;
		private int truePosition = -1;

		@SuppressLint("HandlerLeak")
		private Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try {
					switch (msg.what) {
					case 0:
						self.notifyDataSetChanged();
						break;
					}
					super.handleMessage(msg);
				} catch (Exception e) {
				}
			}
		};

		public ImageAdapter(Context context, List<String> list) {
			this.context = context;
			self = this;
			this.list = list;
			listView = new ArrayList<View>();
		}

		public int getSize() {
			return list.size();
		}

		@Override
		public int getCount() {
			// Integer.MAX_VALUE makes the gallery effectively endless when there are two or more
			// images.
			return isLengthZero ? 0 : isLengthOnly ? 1 : Integer.MAX_VALUE;
		}

		public int getTruePotition() {
			return truePosition;
		}

		private int resetPosition(int position) {
			return position % getSize();
		}

		@Override
		public String getItem(int position) {
			return list.get(resetPosition(position));
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int resetPosition = resetPosition(position);
			// Pads the cache with nulls so the set call below has a valid slot at resetPosition.
			while (listView.size() <= resetPosition) {
				listView.add(null);
			}
			// The first request for an index inflates a view or takes convertView, starts the
			// async image load, applies the scale mode and caches the view.
			if (listView.get(resetPosition) == null) {
				truePosition = resetPosition;
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout.item_img_wsitcher, null);
					Gallery.LayoutParams params = new Gallery.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					convertView.setLayoutParams(params);
				}
				imageView = (ImageView) convertView.findViewById(R.id.ivItem);
				bitmapUtils.display(imageView, list.get(resetPosition));
				imageView.setScaleType(isFITxy ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
				listView.set(resetPosition, convertView);
			} else {
				// Later requests return the cached view and ignore convertView.
				convertView = listView.get(resetPosition);
			}
			return convertView;
		}

		ImageView imageView;
	}
}
