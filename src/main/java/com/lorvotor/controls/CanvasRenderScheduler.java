/*
 * Batches render requests for its registered targets into one deferred pass that runs through the
 * container's pending queue. schedule queues a single refresh. flush runs a pending refresh at
 * once. refresh first flushes every scheduler in dependsOn, then re-sorts the targets by index if
 * their order is marked dirty, then undirties each target before calling postRender on each. The
 * _sortDirty and _scheduled flags are the state that register, schedule, flush and refresh share.
 */
package com.lorvotor.controls;

import com.lorvotor.ComponentContainer;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.collections.generic.List__1;

public class CanvasRenderScheduler
{
	public CanvasRenderScheduler()
	{
		// Both lists start empty, so a new scheduler renders nothing and waits on no other
		// scheduler.
		this.setTargets(new List__1<ISchedulableRender>(new TypeInfo(ISchedulableRender.class)));
		this.setDependsOn(new List__1<CanvasRenderScheduler>(new TypeInfo(CanvasRenderScheduler.class)));
	}
	private ComponentContainer _container;
	public ComponentContainer setContainer(ComponentContainer value)
	{
		_container = value;
		return value;
	}
	public ComponentContainer getContainer()
	{
		return _container;
	}
	private List__1<ISchedulableRender> _targets;
	protected List__1<ISchedulableRender> setTargets(List__1<ISchedulableRender> value)
	{
		_targets = value;
		return value;
	}
	protected List__1<ISchedulableRender> getTargets()
	{
		return _targets;
	}
	private List__1<CanvasRenderScheduler> _dependsOn;
	public List__1<CanvasRenderScheduler> setDependsOn(List__1<CanvasRenderScheduler> value)
	{
		_dependsOn = value;
		return value;
	}
	public List__1<CanvasRenderScheduler> getDependsOn()
	{
		return _dependsOn;
	}

	/**
	 * Only marks the order dirty so the next refresh re-sorts by index; registering or
	 * unregistering does not schedule a render.
	 */
	public void register(ISchedulableRender target)
	{
		_sortDirty = true;
		this.getTargets().add(target);
	}
	public void unRegister(ISchedulableRender target)
	{
		_sortDirty = true;
		this.getTargets().remove(target);
	}

	private boolean _sortDirty = true;
	private boolean _scheduled = false;
	private int _scheduledId = -1;

	/**
	 * While a refresh is pending, further calls add nothing to the queue. Without a container the
	 * flag is cleared again, so a later call can still queue the refresh.
	 */
	public void schedule()
	{
		if (!_scheduled)
		{
			_scheduled = true;
			if (this.getContainer() == null)
			{
				_scheduled = false;
			}
			else
			{
				this.getContainer().makePending(new Action()
					{
						public void invoke()
						{
							CanvasRenderScheduler.this.refresh();
						}
					});
			}
		}
	}
	/**
	 * Forwards to schedule().
	 */
	public void schedule(RenderingContext updateCtx, RenderingContext invalidationCtx)
	{
		this.schedule();
	}
	/**
	 * Runs a pending refresh now. The action already queued by schedule still fires later, but it
	 * finds _scheduled false and returns without rendering again.
	 */
	public void flush()
	{
		if (_scheduledId != -1)
		{
			_scheduledId = -1;
		}
		if (_scheduled)
		{
			this.refresh();
		}
	}
	public void refresh()
	{
		_scheduledId = -1;
		// The flag is cleared before dependencies are flushed, which stops a cycle: if A depends
		// on B and B on A, B's flush of A finds A no longer scheduled.
		if (_scheduled)
		{
			_scheduled = false;
			if (this.getDependsOn().getCount() > 0)
			{
				for (int i = 0; i < this.getDependsOn().getCount(); i++)
				{
					this.getDependsOn().inner[i].flush();
				}
			}
			if (_sortDirty)
			{
				this.sortTargets();
			}
			this.renderTargets();
		}
	}
	private void renderTargets()
	{
		// Only the first target in sorted order gets true. Every target is undirtied before any
		// target gets postRender.
		boolean isOpeningCycle = true;
		for (int i = 0; i < this.getTargets().getCount(); i++)
		{
			ISchedulableRender target = this.getTargets().inner[i];
			target.undirty(isOpeningCycle);
			isOpeningCycle = false;
		}
		for (int i = 0; i < this.getTargets().getCount(); i++)
		{
			ISchedulableRender target = this.getTargets().inner[i];
			target.postRender();
		}
	}
	class SortArgs
	{
		public ISchedulableRender left;
		public ISchedulableRender right;
	}
	private void sortTargets()
	{
		final CanvasRenderScheduler.SortArgs closure = new CanvasRenderScheduler.SortArgs();
		this.getTargets().sort(new Func__3<ISchedulableRender, ISchedulableRender, Integer>()
			{
				public Integer invoke(ISchedulableRender o1, ISchedulableRender o2)
				{
					closure.left = o1;
					closure.right = o2;

					// Sorts ascending by getIndex: indices 3 and 7 give -1, 7 and 3 give 1, and
					// equal indices give 0.
					return closure.left.getIndex() < closure.right.getIndex() ? -1 : (closure.left.getIndex() > closure.right.getIndex() ? 1 : 0);
				}
			});
		_sortDirty = false;
	}
	public void sortDirty()
	{
		_sortDirty = true;
	}
}
