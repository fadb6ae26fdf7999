package AppResources.core.AppResources.base;

import app.toast.app.click.StringDecoder2;

/** The resident ID number check: the result message (see StringDecoder2.validateIdNumber). */
public class InputChecker {

    public static String validate(String idNumber) {
        return StringDecoder2.validateIdNumber(idNumber);
    }
}
