package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.Dictionary__2;

/**
 * Synchronized Chart
 
 */
public class SyncLinkManager
{
	/**
	 * Created lazily on first call and shared by all charts.
	 */
	public static SyncLinkManager instance()
	{
		if (_instance == null)
		{
			_instance = new SyncLinkManager();
		}

		return _instance;

	}


	private static SyncLinkManager _instance;

	public int getLinkCount()
	{
		return this._links.getCount();
	}


	private Dictionary__2<String, SyncLink> _links = new Dictionary__2<String, SyncLink>(new TypeInfo(String.class), new TypeInfo(SyncLink.class));

	private SyncLinkManager()
	{
	}


	/**
	 * Returns the link for the given channel, creating and registering it if none exists.
	 *
	 * @param name
	 */
	public SyncLink getLink(String name)
	{
		SyncLink link = null;
		ByRefParam<SyncLink> reference = new ByRefParam<SyncLink>(link);
		boolean found = this._links.tryGetValue(name, reference);
		link = reference.value;
		if (found)
		{
			return link;
		}

		link = new SyncLink();
		link.setSyncChannel(name);
		this._links.add(name, link);
		return link;

	}


	/**
	 * Removes the link from the registry once no charts use it.
	 *
	 * @param link
	 */
	public void releaseLink(SyncLink link)
	{
		// Drops the link only when no charts remain and it is registered under its channel. Links
		// without a channel are never in the registry.
		if (link.getCharts().getCount() == 0 && 
			link.getSyncChannel() != null && 
			this._links.containsKey(link.getSyncChannel()))
		{
			this._links.removeKey(link.getSyncChannel());
		}

	}

}
