/*
 * Static helpers that attach a chart to a SyncLink according to its SyncSettings.
 * ensureSyncChannel joins the channel named in the settings, suspendSyncChannel leaves it, and
 * both go through changeSyncChannel. That method takes shared links from the SyncLinkManager
 * registry, giving charts on the same channel one link, and gives a chart with no channel its own
 * unregistered link.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.util.StringHelper;

/**
 * This class contains static helper methods for use in the library.
 
 */
public class SyncManager
{

	/**
	 * Acts when the chart is not yet sync-ready or its channel differs from the settings. The old
	 * channel is passed only when the chart is ready, so a link is released only if the chart had
	 * joined one.
	 */
	public static void ensureSyncChannel(SeriesViewerImplementation chart)
	{
		SyncSettings settings = getSyncSettings(chart);
		if (settings != null && 
			(!chart.getIsSyncReady() || 
			chart.getSyncChannel() != settings.getSyncChannel()))
		{
			String lastChannel = null;
			if (chart.getIsSyncReady())
			{
				lastChannel = chart.getSyncChannel();
			}

			changeSyncChannel(chart, lastChannel, settings.getSyncChannel());
		}

	}


	/**
	 * Leaves only when the chart is ready and on the settings channel; the null new channel gives
	 * it a private link.
	 */
	public static void suspendSyncChannel(SeriesViewerImplementation chart)
	{
		SyncSettings settings = getSyncSettings(chart);
		if (settings != null && 
			chart.getIsSyncReady() && 
			chart.getSyncChannel() == settings.getSyncChannel())
		{
			changeSyncChannel(chart, chart.getSyncChannel(), null);
		}

	}


	/**
	 * Moves the chart from its current link to the link of the new channel; an empty channel
	 * gives the chart a private link of its own.
	 *
	 * @param chart
	 * @param oldSyncChannel
	 * @param newSyncChannel
	 */
	public static void changeSyncChannel(SeriesViewerImplementation chart, String oldSyncChannel, String newSyncChannel)
	{
		if (chart != null)
		{
			// The old link is cleared on the chart before releaseLink, which removes a registered
			// link only when its chart list is empty.
			if (StringHelper.isNullOrEmpty(newSyncChannel))
			{
				SyncLink oldLink = chart.getActualSyncLink();
				chart.setActualSyncLink(null);
				chart.setActualSyncLink(new SyncLink());
				if (oldLink != null)
				{
					SyncLinkManager.instance().releaseLink(oldLink);
				}

				chart.setSyncChannel(null);
			}
			else
			{
				// The old link is released only when the chart had a named channel.
				if (!StringHelper.isNullOrEmpty(oldSyncChannel))
				{
					SyncLink oldLink = chart.getActualSyncLink();
					chart.setActualSyncLink(null);
					if (oldLink != null)
					{
						SyncLinkManager.instance().releaseLink(oldLink);
					}

				}

				// getLink returns the existing link for the channel or registers a new one, so
				// charts on one channel share a single SyncLink.
				chart.setActualSyncLink(SyncLinkManager.instance().getLink(newSyncChannel));
				chart.setSyncChannel(newSyncChannel);
			}

		}

	}


	/**
	 * The target must be a SeriesViewerImplementation, or the cast throws ClassCastException.
	 */
	public static void setSyncSettings(DependencyObject target, SyncSettings syncSettings)
	{
		((SeriesViewerImplementation)target).setSyncSettings(syncSettings);
	}


	public static SyncSettings getSyncSettings(DependencyObject target)
	{
		return ((SeriesViewerImplementation)target).getSyncSettings();
	}

}
