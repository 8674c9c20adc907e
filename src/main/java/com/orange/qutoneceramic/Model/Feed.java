package com.orange.qutoneceramic.Model;

/**
 * One entry of the expand.json asset read by GeneralFunctions.loadFeeds.
 */
public class Feed {
}
