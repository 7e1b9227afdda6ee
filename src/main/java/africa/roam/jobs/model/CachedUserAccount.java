package africa.roam.jobs.model;

import africa.roam.jobs.model.api.user.UserSocial;

import java.io.Serializable;

/**
 * Serializable snapshot of a signed-in account: the user, its password, optional social login data
 * and the site domain it belongs to. Accounts count as the same when they share a user id and a
 * domain, so a cached list can hold one entry per user per domain.
 */
public class CachedUserAccount implements Serializable {

    private static final long   serialVersionUID = 6009141096092520074L;

    private final  String       mDomain;
    private final  User         mUser;
    private final  String       mPassword;
    private final  UserSocial   mUserSocial;

    public CachedUserAccount(User user, String password, UserSocial userSocial, String domain) {
        this.mUser      = user;
        this.mPassword  = password;
        this.mUserSocial= userSocial;
        // A null domain becomes "" and any other is lower-cased, so equals and hashCode see one
        // form.
        this.mDomain    = domain == null? "" : domain.toLowerCase();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CachedUserAccount)) return false;

        CachedUserAccount
                account = (CachedUserAccount) o;

        // Two accounts with null users are never equal unless they are the same instance.
        return  mUser           != null && account.mUser != null && mUser.getId() == account.mUser.getId() &&
                mDomain         != null && mDomain.equalsIgnoreCase( account.mDomain );
    }

    public String getDomain() {
        return mDomain;
    }

    public String getEmail() {
        return mUser != null ? mUser.getEmail() : "";
    }

    public String getFullName() {
        return mUser != null ? mUser.getFullNameString() : "";
    }

    public int getId() {
        // -1 marks an account with no user, since real ids come from the server.
        return mUser != null ? mUser.getId() : -1;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getSocialProvider() {
        return mUserSocial != null? mUserSocial.provider : "";
    }

    public String getSocialToken() {
        return mUserSocial != null? mUserSocial.token : "";
    }

    public User getUser() {
        return mUser;
    }

    @Override
    public int hashCode() {
        // Same inputs as equals: user id 7 and domain "ke" give 31 * 7 + "ke".hashCode().
        int result = 0;
        result = 31 * result + (mUser       != null ? mUser.getId() : 0 );
        result = 31 * result + (mDomain     != null ? mDomain.hashCode() : 0 );

        return result;
    }
}
