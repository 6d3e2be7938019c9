// Stand-in for Adobe's media state, handed to the media measurement's monitor.
package com.adobe.adms.mediameasurement;

/**
 * Empty here, unlike the real media state.
 */
public class ADMS_MediaState {
}
