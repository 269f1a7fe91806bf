/*
 * Declares the accessor pairs Realm uses for a stored news-feed record, one realmGet$/realmSet$
 * pair per field. The fields are plain values, single links to nested objects and RealmList
 * collections. Each getter and its setter touch only their own field and share no other state, so
 * the accessors can be called in any order.
 */
package io.realm;

import com.garlero.riseliving.models.common.Image;
import com.garlero.riseliving.models.common.LikeUsersArr;
import com.garlero.riseliving.models.common.UsersId;
import com.garlero.riseliving.models.common.newsfeed.Document;
import com.garlero.riseliving.models.common.newsfeed.NewsFeedPropertyId;
import com.garlero.riseliving.models.common.newsfeed.PmApprovalStatus;

public interface com_garlero_riseliving_models_common_newsfeed_NewsfeedItemRealmProxyInterface {
    public int realmGet$category();
    public void realmSet$category(int value);
    /**
     * Timestamps are kept as Strings, so sorting or comparing them is textual unless the caller
     * parses them first.
     */
    public String realmGet$created();
    public void realmSet$created(String value);
    public String realmGet$last_modified();
    public void realmSet$last_modified(String value);
    public int realmGet$user_type_id();
    public void realmSet$user_type_id(int value);
    public boolean realmGet$is_deleted();
    public void realmSet$is_deleted(boolean value);
    public int realmGet$__v();
    public void realmSet$__v(int value);
    public boolean realmGet$status();
    public void realmSet$status(boolean value);
    /**
     * commentsCount is a boxed Integer and may be null, while likesCount below is a primitive int
     * that cannot be. Unboxing a null commentsCount into an int, as in int n =
     * item.realmGet$commentsCount(), throws NullPointerException.
     */
    public Integer realmGet$commentsCount();
    public void realmSet$commentsCount(Integer value);
    public double realmGet$price();
    public void realmSet$price(double value);
    /**
     * views is stored as a String, not a number, so counting or arithmetic on it needs parsing
     * first.
     */
    public String realmGet$views();
    public void realmSet$views(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$content();
    public void realmSet$content(String value);
    public String realmGet$ctaButtonLink();
    public void realmSet$ctaButtonLink(String value);
    public String realmGet$ctaButtonLabel();
    public void realmSet$ctaButtonLabel(String value);
    public boolean realmGet$isCtaButton();
    public void realmSet$isCtaButton(boolean value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public int realmGet$likesCount();
    public void realmSet$likesCount(int value);
    public boolean realmGet$isLiked();
    public void realmSet$isLiked(boolean value);
    public String realmGet$defaultImage();
    public void realmSet$defaultImage(String value);
    /**
     * Three to-many collections follow (pdfs, likeUsersArr and images), each read and written as a
     * whole RealmList.
     */
    public RealmList<Document> realmGet$pdfs();
    public void realmSet$pdfs(RealmList<Document> value);
    public RealmList<LikeUsersArr> realmGet$likeUsersArr();
    public void realmSet$likeUsersArr(RealmList<LikeUsersArr> value);
    public RealmList<Image> realmGet$images();
    public void realmSet$images(RealmList<Image> value);
    /**
     * These are single-object links, and a getter returns null when nothing is linked, so check
     * the result before dereferencing it.
     */
    public NewsFeedPropertyId realmGet$newsFeedPropertyId();
    public void realmSet$newsFeedPropertyId(NewsFeedPropertyId value);
    public UsersId realmGet$users_id();
    public void realmSet$users_id(UsersId value);
    public PmApprovalStatus realmGet$pmApprovalStatus();
    public void realmSet$pmApprovalStatus(PmApprovalStatus value);
}
