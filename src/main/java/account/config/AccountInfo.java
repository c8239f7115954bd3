/*
 * Holds an account's name and int type code; PayManager.login looks for type 0 among stored
 * accounts.
 */
package account.config;

public class AccountInfo {

    public String accountName;
    public int type;

    public AccountInfo(int type, String name) {
        this.type = type;
        this.accountName = name;
    }

    public String getAccountName() {
        return this.accountName;
    }

    public int getType() {
        return this.type;
    }
}
