package app.card;

public class MaskedCard {
  public final int code;
  public final String number;
  public final String holder;
  public final String expiry;

  public MaskedCard(int code, String number, String holder, String expiry) {
    this.code = code;
    this.number = number;
    this.holder = holder;
    this.expiry = expiry;
  }

  /**
   * Masks up to eight characters after the first four, never the last four. Example:
   * 1234567812345678 becomes 1234 XXXX XXXX 5678.
   */
  public String maskNumber(){
    String maskedPan = number;
    for(int i = 4; i < Math.min(12, number.length() - 4); i++)
      maskedPan = maskedPan.substring(0,i) + 'X' + maskedPan.substring(i+1);

    StringBuilder stringBuilder = new StringBuilder(maskedPan);
    int i=stringBuilder.length()-4;
    while (i>0){
      stringBuilder.insert(i," ");
      i=i-4;
    }
    return stringBuilder.toString();
  }
}
