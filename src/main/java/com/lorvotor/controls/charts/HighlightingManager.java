/*
 * Tracks animated highlight entries for chart series and advances their progress on each animation
 * tick. startHighlight registers an entry as IN, or revives one that is fading OUT. endHighlight
 * turns an entry OUT, or drops it at once if it has barely started. tick raises progress for IN
 * and STATIC entries and lowers it for OUT entries, slowing the fade-out so it does not outpace
 * the fade-in, with markers and non-markers balanced separately. After each tick, the dirty series
 * list and the max/sum fields describe the current state, and getHighlightingInfo finds the entry
 * covering an index range.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.IFastItemsSource;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;

public class HighlightingManager
{
	/**
	 * Rebuilt on every tick with the series of each tracked entry, each series listed once.
	 */
	private List__1<SeriesImplementation> _dirtySeries;
	/**
	 * Maps each entry to itself and serves as a membership set. _allHighlights holds the same
	 * entries in insertion order for indexed iteration, so both must be updated together.
	 */
	private Dictionary__2<HighlightingInfo, HighlightingInfo> _activeHighlights = new Dictionary__2<HighlightingInfo, HighlightingInfo>(new TypeInfo(HighlightingInfo.class), new TypeInfo(HighlightingInfo.class));
	private List__1<HighlightingInfo> _allHighlights = new List__1<HighlightingInfo>(new TypeInfo(HighlightingInfo.class));
	private boolean _inProgress;
	/**
	 * Recomputed on every tick from non-marker entries only; the marker fields below do the same
	 * for marker entries.
	 */
	private double _maxHighlightingProgress;
	private double _sumHighlightingProgress;
	private double _maxMarkerHighlightingProgress;
	private double _sumMarkerHighlightingProgress;
	/**
	 * Progress of entries removed early by endHighlight. The next tick adds it to the outgoing
	 * total once, so that progress still counts against incoming flow.
	 */
	private double _extraFlow = 0.0;
	private double _extraMarkerFlow = 0.0;
	/**
	 * Progress value from the previous tick, used to turn the absolute progress into a per-tick
	 * delta.
	 */
	private double _lastProgress = 0.0;

	public HighlightingManager()
	{
		this.setDirtySeries(new List__1<SeriesImplementation>(new TypeInfo(SeriesImplementation.class)));
	}

	public void startHighlight(HighlightingInfo info)
	{
		if (info != null)
		{
			// Set even when the entry is already tracked. A duplicate keeps its current progress,
			// and only an OUT state is flipped back to IN.
			this.setInProgress(true);
			if (this._activeHighlights.containsKey(info) == false)
			{
				info.setState(HighlightingState.IN);
				this._activeHighlights.setItem(info, info);
				this._allHighlights.add(info);
			}
			if (info.getState() == HighlightingState.OUT)
			{
				info.setState(HighlightingState.IN);
			}
		}
	}

	public void endHighlight(HighlightingInfo info)
	{
		if (info != null)
		{
			if (this._activeHighlights.containsKey(info))
			{
				if (info.getState() == HighlightingState.IN)
				{
					// An entry ended below 5% progress is removed immediately instead of fading.
					// Its progress is kept as extra flow; for example, a non-marker at 0.03 adds
					// 0.03 to _extraFlow.
					if (info.getProgress() < 0.05)
					{
						if (info.getIsMarker())
						{
							this._extraMarkerFlow += info.getProgress();
						}
						else
						{
							this._extraFlow += info.getProgress();
						}
						this._activeHighlights.removeKey(info);
						this._allHighlights.remove(info);
						return;
					}
					info.setState(HighlightingState.OUT);
				}
				// A STATIC entry has completed its rise, so it starts fading from full progress.
				// An entry switched to OUT just above does not reach this branch.
				if (info.getState() == HighlightingState.STATIC)
				{
					info.setState(HighlightingState.OUT);
					info.setProgress(1.0);
				}
			}
		}
	}

	public void clear()
	{
		this._allHighlights.clear();
		this._activeHighlights.clear();
	}

	/**
	 * The index range must lie within the entry's range, the marker flag must match and the series
	 * must be the same reference. The first pass returns the first IN or STATIC match, and the
	 * second pass falls back to the first OUT match. Returns null when nothing matches.
	 */
	public HighlightingInfo getHighlightingInfo(SeriesImplementation owner, IFastItemsSource itemsSource, AxisImplementation indexAxis, int startIndex, int endIndex, boolean isMarker)
	{
		for (int i = 0; i < this._allHighlights.getCount(); i++)
		{
			HighlightingInfo item = this._allHighlights.inner[i];
			int start = item.getStartIndex();
			int end = item.getEndIndex();
			if (startIndex >= start && endIndex <= end)
			{
				if (item.getIsMarker() == isMarker)
				{
					if (owner == item.getSeries())
					{
						if (item.getState() == HighlightingState.IN || item.getState() == HighlightingState.STATIC)
						{
							return item;
						}
					}
				}
			}
		}
		for (int i = 0; i < this._allHighlights.getCount(); i++)
		{
			HighlightingInfo item = this._allHighlights.inner[i];
			int start = item.getStartIndex();
			int end = item.getEndIndex();
			if (startIndex >= start && endIndex <= end)
			{
				if (item.getIsMarker() == isMarker)
				{
					if (owner == item.getSeries())
					{
						if (item.getState() == HighlightingState.OUT)
						{
							return item;
						}
					}
				}
			}
		}
		return null;
	}

	public List__1<SeriesImplementation> setDirtySeries(List__1<SeriesImplementation> value)
	{
		this._dirtySeries = value;
		return value;
	}

	public List__1<SeriesImplementation> getDirtySeries()
	{
		return this._dirtySeries;
	}

	/**
	 * Removes duplicates from the dirty series list within a single tick.
	 */
	private Dictionary__2<SeriesImplementation, Boolean> _dirtySeriesMap = new Dictionary__2<SeriesImplementation, Boolean>(new TypeInfo(SeriesImplementation.class), new TypeInfo(Boolean.class));

	public boolean tick(double progress)
	{
		this._dirtySeriesMap.clear();
		this.getDirtySeries().clear();

		double deltaProgress;
		// A smaller progress than last time is treated as a wrap past 1. For example, a last value
		// of 0.9 and a new value of 0.1 give a delta of 1 - 0.9 + 0.1 = 0.2.
		if (this._lastProgress > progress)
		{
			deltaProgress = 1 - this._lastProgress + progress;
		}
		else
		{
			deltaProgress = progress - this._lastProgress;
		}

		this._lastProgress = progress;
		boolean stillRunning = false;
		List__1<HighlightingInfo> toRemove = new List__1<HighlightingInfo>(new TypeInfo(HighlightingInfo.class));
		this.setMaxHighlightingProgress(0.0);
		this.setSumHighlightingProgress(0.0);
		this.setMaxMarkerHighlightingProgress(0.0);
		this.setSumMarkerHighlightingProgress(0.0);
		boolean inMarkerExists = false;
		boolean inExists = false;
		double totalIn, totalMarkerIn, totalMarkerOut, totalOut;
		totalIn = 0.0;
		totalOut = 0.0;
		totalMarkerIn = 0.0;
		totalMarkerOut = 0.0;
		int numOut, numMarkerOut;
		numOut = numMarkerOut = 0;
		// This first pass measures how far each IN entry can still rise and each OUT entry can
		// still fall, each capped at the delta.
		for (int i = 0; i < this._allHighlights.getCount(); i++)
		{
			HighlightingInfo item = this._allHighlights.inner[i];
			if (item.getState() == HighlightingState.IN)
			{
				if (item.getIsMarker())
				{
					inMarkerExists = true;
					totalMarkerIn += Math.min(1 - item.getProgress(), deltaProgress);
				}
				else
				{
					inExists = true;
					totalIn += Math.min(1 - item.getProgress(), deltaProgress);
				}
			}
			if (item.getState() == HighlightingState.OUT)
			{
				if (item.getIsMarker())
				{
					totalMarkerOut += Math.min(item.getProgress(), deltaProgress);
					numMarkerOut++;
				}
				else
				{
					totalOut += Math.min(item.getProgress(), deltaProgress);
					numOut++;
				}
			}
		}
		// The extra flow is consumed here and zeroed so it is counted in only one tick.
		totalOut += this._extraFlow;
		this._extraFlow = 0;
		totalMarkerOut += this._extraMarkerFlow;
		this._extraMarkerFlow = 0;
		double perOutRatio, perOutMarkerRatio;
		perOutRatio = perOutMarkerRatio = 1.0;
		double outDeficit, markerOutDeficit;
		// When outgoing exceeds incoming, OUT entries are scaled down so their total drop matches
		// the total rise. For example, totalIn 0.1 and totalOut 0.4 give a ratio of 0.25, so an
		// OUT step of 0.2 becomes 0.05. With no IN entry, the ratio stays 1.
		if (inExists && totalOut > totalIn)
		{
			outDeficit = totalOut - totalIn;
			perOutRatio = totalIn / totalOut;
		}
		if (inMarkerExists && totalMarkerOut > totalMarkerIn)
		{
			markerOutDeficit = totalMarkerOut - totalMarkerIn;
			perOutMarkerRatio = totalMarkerIn / totalMarkerOut;
		}
		for (int i = 0; i < this._allHighlights.getCount(); i++)
		{
			HighlightingInfo item = this._allHighlights.inner[i];
			double changeProgress = deltaProgress;
			if (item.getState() == HighlightingState.OUT)
			{
				changeProgress = Math.min(changeProgress, item.getProgress());
				if (item.getIsMarker())
				{
					changeProgress = changeProgress * perOutMarkerRatio;
				}
				else
				{
					changeProgress = changeProgress * perOutRatio;
				}
				item.setProgress(item.getProgress() - changeProgress);
			}
			else
			{
				// IN and STATIC entries rise by the full delta; STATIC is then pinned to 1 just
				// below.
				item.setProgress(item.getProgress() + changeProgress);
			}

			if (item.getState() == HighlightingState.STATIC)
			{
				item.setProgress(1);
			}
			// Clamps progress to the range 0 to 1 so the equality checks below can hit exactly 1.0
			// or 0.0.
			if (item.getProgress() > 1)
			{
				item.setProgress(1);
			}
			if (item.getProgress() < 0)
			{
				item.setProgress(0);
			}
			if (item.getIsMarker())
			{
				this.setMaxMarkerHighlightingProgress(Math.max(item.getProgress(), this.getMaxMarkerHighlightingProgress()));
				this.setSumMarkerHighlightingProgress(this.getSumMarkerHighlightingProgress() + item.getProgress());
			}
			else
			{
				this.setMaxHighlightingProgress(Math.max(item.getProgress(), this.getMaxHighlightingProgress()));
				this.setSumHighlightingProgress(this.getSumHighlightingProgress() + item.getProgress());
			}

			// The tick keeps running while any non-OUT entry is below 1 or any OUT entry is above
			// 0.
			if (item.getState() != HighlightingState.OUT && item.getProgress() != 1.0)
			{
				stillRunning = true;
			}
			if (item.getState() == HighlightingState.OUT && item.getProgress() != 0.0)
			{
				stillRunning = true;
			}
			// A finished IN entry becomes STATIC, so later ticks no longer count it as incoming
			// flow.
			if (item.getProgress() == 1.0 && item.getState() == HighlightingState.IN)
			{
				item.setState(HighlightingState.STATIC);
			}

			// Fully faded entries are collected and removed after the loop so the indexed
			// iteration is not disturbed.
			if (item.getProgress() == 0.0 && item.getState() == HighlightingState.OUT)
			{
				toRemove.add(item);
			}

			// Every tracked entry marks its series, including STATIC ones that did not change.
			if (this._dirtySeriesMap.containsKey(item.getSeries()) == false)
			{
				this._dirtySeriesMap.add(item.getSeries(), true);
				this.getDirtySeries().add(item.getSeries());
			}
		}

		IEnumerator__1<HighlightingInfo> en;
		for (en = toRemove.getEnumerator(); en.moveNext();)
		{
			HighlightingInfo item = en.getCurrent();
			this._activeHighlights.removeKey(item);
			this._allHighlights.remove(item);
		}
		// With no entries left, the summaries are zeroed and the in-progress flag is cleared.
		if (this._activeHighlights.getCount() == 0)
		{
			this.setInProgress(false);
			this.setMaxHighlightingProgress(0.0);
			this.setSumHighlightingProgress(0.0);
			this.setMaxMarkerHighlightingProgress(0.0);
			this.setSumMarkerHighlightingProgress(0.0);
		}
		// Once everything has settled, the next tick measures its delta from 0.
		if (stillRunning == false)
		{
			this._lastProgress = 0;
		}
		return stillRunning;
	}

	public boolean setInProgress(boolean value)
	{
		this._inProgress = value;
		return value;
	}

	public boolean getInProgress()
	{
		return this._inProgress;
	}

	public double setMaxHighlightingProgress(double value)
	{
		this._maxHighlightingProgress = value;
		return value;
	}

	public double getMaxHighlightingProgress()
	{
		return this._maxHighlightingProgress;
	}

	public double setSumHighlightingProgress(double value)
	{
		this._sumHighlightingProgress = value;
		return value;
	}

	public double getSumHighlightingProgress()
	{
		return this._sumHighlightingProgress;
	}

	public double setMaxMarkerHighlightingProgress(double value)
	{
		this._maxMarkerHighlightingProgress = value;
		return value;
	}

	public double getMaxMarkerHighlightingProgress()
	{
		return this._maxMarkerHighlightingProgress;
	}

	public double setSumMarkerHighlightingProgress(double value)
	{
		this._sumMarkerHighlightingProgress = value;
		return value;
	}

	public double getSumMarkerHighlightingProgress()
	{
		return this._sumMarkerHighlightingProgress;
	}

}
