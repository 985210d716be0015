/*
 * Derives a per-account database name: the owner keeps base unchanged, and other accounts get a
 * suffix, e.g. base notes, owner 3, current 7 gives notes_account_7.
 */
package ir.fenlaro.bardari.providers;

public final class AccountStorageNames {
    private AccountStorageNames() {}

    public static String databaseName(String base, int ownerId, int currentId) {
        if (ownerId <= 0 || currentId <= 0) {
            throw new IllegalArgumentException("Account required");
        }
        if (!base.matches("[a-z_]+")) {
            throw new IllegalArgumentException("Invalid database name");
        }
        if (ownerId == currentId) {
            return base;
        }
        return base + "_account_" + currentId;
    }
}
