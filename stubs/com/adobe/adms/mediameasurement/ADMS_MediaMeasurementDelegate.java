// Stand-in for Adobe's media measurement delegate: its monitor sets the variables of each media hit.
package com.adobe.adms.mediameasurement;

import com.adobe.adms.measurement.ADMS_Measurement;

public interface ADMS_MediaMeasurementDelegate {
    void ADMS_MediaMeasurementMonitor(ADMS_Measurement s, ADMS_MediaState state);
}
