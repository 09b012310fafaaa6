package app.vending.model;

/**
 * What a vending fridge's QR code names: the store the fridge belongs to and the fridge itself.
 */
public class ScanResult {

    public final String storeId;
    public final String deviceId;

    public ScanResult(String storeId, String deviceId) {
        this.storeId = storeId;
        this.deviceId = deviceId;
    }
}
