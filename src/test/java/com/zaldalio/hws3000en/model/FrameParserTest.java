/*
 * Feeds one fixed-width "$" frame to DataUtil and one JSON object to hws1000, then reads each
 * field back. Both parsers report an absent, slashed-out or null field as Double.MAX_VALUE rather
 * than a number, and hws1000 also checks that the text is complete JSON.
 */
package com.zaldalio.hws3000en.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The two live frame formats: the HWS3000 "$" fixed-width frame and the HWS1000 JSON frame. */
public class FrameParserTest {
    // temp, RH, wind speed, direction, north, pressure, rain, volts at DataUtil's fixed positions.
    private static final String FRAME = "$-12.5045.312.3270/////1013.500012.34.15";

    @Test
    public void dollarFrameFieldsAndMissingField() {
        assertEquals(-12.5, DataUtil.getTemp(FRAME), 1e-9);
        assertEquals(45.3, DataUtil.getHeat(FRAME), 1e-9);
        assertEquals(12.3, DataUtil.getWind(FRAME), 1e-9);
        assertEquals(270, DataUtil.getWindX(FRAME), 1e-9);
        // The "/////" run sits in the north field, so getNorth yields the MAX_VALUE sentinel.
        assertEquals(Double.MAX_VALUE, DataUtil.getNorth(FRAME), 0);
        assertEquals(1013.5, DataUtil.getPasca(FRAME), 1e-9);
        assertEquals(12.3, DataUtil.getRain(FRAME), 1e-9);
        assertEquals(4.15, DataUtil.getV(FRAME), 1e-9);
        // Slashes written over the frame's tail, where the voltage sits, make getV return the
        // sentinel too.
        assertEquals(Double.MAX_VALUE, DataUtil.getV(FRAME.substring(0, 36) + "////"), 0);
    }

    @Test
    public void jsonFrameFieldsMissingAndNull() {
        String json = "{\"T\":21.5,\"RH\":40,\"AP\":1008.2,\"WS\":3.4,\"WD\":180,\"MAG\":12,"
                + "\"RAIN\":1.2,\"HUMI\":9.5,\"LIGHT\":1200,\"UV\":3,\"CDP\":null,\"BAT\":80}";
        assertTrue(hws1000.isJson(json));
        assertEquals(21.5, hws1000.getTemp(json), 1e-9);
        assertEquals(40, hws1000.getHeat(json), 1e-9);
        assertEquals(1008.2, hws1000.getPasca(json), 1e-9);
        assertEquals(3.4, hws1000.getWind(json), 1e-9);
        assertEquals(180, hws1000.getWindx(json), 1e-9);
        assertEquals(12, hws1000.getNorth(json), 1e-9);
        assertEquals(1.2, hws1000.getRain(json), 1e-9);
        assertEquals(9.5, hws1000.getHumi(json), 1e-9);
        assertEquals(1200, hws1000.getLight(json), 1e-9);
        assertEquals(3, hws1000.getUv(json), 1e-9);
        assertEquals(80, hws1000.getBattery(json), 1e-9);
        // A JSON null and a missing key both give the sentinel, while a truncated object fails
        // isJson.
        assertEquals(Double.MAX_VALUE, hws1000.getCdp(json), 0);
        assertEquals(Double.MAX_VALUE, hws1000.getTemp("{\"RH\":40}"), 0);
        assertFalse(hws1000.isJson("{\"T\":21.5,\"RH"));
    }
}
