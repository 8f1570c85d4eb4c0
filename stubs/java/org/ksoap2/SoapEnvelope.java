// Stand-in for the ksoap2 SOAP envelope base class: only the version constant and body slots.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;

    public final int version;
    /** The object written into the request Body. */
    public Object bodyOut;
    /** The first element of the reply Body, as parsed by the transport. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
