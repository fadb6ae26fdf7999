package sdk.core.account.ui;

import app.toast.app.click.StringDecoder2;

/** The resident ID number check: the result message (see StringDecoder2.validateIdNumber). */
public class IdCardValidator {

    public static String validate(String idNumber) {
        return StringDecoder2.validateIdNumber(idNumber);
    }
}
