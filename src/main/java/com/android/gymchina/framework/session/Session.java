/*
 * Tracks the single logged-in user and that user's babies, and notifies registered listeners of
 * login, logout, user updates and baby switches. The user sits in a volatile field backed by the
 * UserDao store, and getUser loads the first stored user whenever the field is null. Public
 * getters return CloneUtil.clone results or new lists, while the private variants called with
 * needClone false return the live objects. login, logout and the private updateUser, which
 * addBaby, setCurBaby and updateBaby all go through, persist through the DAO, replace the field
 * and call NetHelper.resetClient so request parameters pick up the new uid and suid.
 */
package com.android.gymchina.framework.session;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.gymchina.framework.network.NetHelper;
import com.android.gymchina.framework.store.DaoManager;
import com.android.gymchina.framework.store.UserDao;
import com.android.gymchina.framework.store.model.Baby;
import com.android.gymchina.framework.store.model.User;
import com.android.gymchina.framework.utils.CloneUtil;
import com.android.gymchina.framework.utils.CollectionUtil;
import com.android.gymchina.framework.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * @Description
 * 登录状态跟踪
 *  
 */

public final class Session {
    /**
     * Null means either not yet loaded or logged out. getUser(boolean) reloads it from the store
     * when it is null.
     */
    private volatile User user;
    /**
     * Listeners are called in registration order, and null entries are skipped in every loop.
     */
    private volatile List<OnLoginChangeListener> listeners = new ArrayList<>();

    private Session() {
    }

    public interface OnLoginChangeListener {
        void login(User newUser);
        void logout(User oldUser);

        /**
         * 更新用户信息，只是该Session中的用户信息属性变化了，用户依然和上次一样。用来通知用户信息变化，而不是用户信息切换。
         * @param oldUser
         * @param newUser
         */
        void updateUser(User oldUser, User newUser);
        void switchBaby(Baby oldBaby, Baby newBaby);
    }

    private static class SingletonHolder {
        /**
         * Created on the first getInstance call, through class initialisation of the holder.
         */
        private static Session SINGLETON = new Session();
    }

    public static Session getInstance() {
        return SingletonHolder.SINGLETON;
    }

    /**
     * 设置默认的宝宝信息为第一个宝宝
     *
     * @param user
     * @return
     */
    private User setDefaultBaby(@NonNull User user) {
        // Fills in a current baby only when none is set, so an existing choice is kept. A user
        // with babies [A, B] and no current baby gets A; an empty or null list leaves it null.
        if (user.getCurBaby() == null) {
            List<Baby> babies = user.getBabies();
            if (CollectionUtil.isNonEmpty(babies)) {
                user.setCurBaby(babies.get(0));
            }
        }
        return user;
    }

    /**
     * 登录，保存用户信息
     *
     * @param sourceUser
     */
    public void login(@NonNull User sourceUser) {
        // The session keeps a clone, so later changes by the caller do not reach it. Afterwards the
        // caller's object also gets the default baby, so both agree.
        User cloneUser = CloneUtil.clone(sourceUser);
        cloneUser = setDefaultBaby(cloneUser);
        // 此处只有一个登录用户，先删除以前的用户，再添加
        UserDao userDao = DaoManager.getInstance().getDao(UserDao.class);
        // Deleting everything before saving keeps at most one user in the store, which getUser
        // relies on when it takes entry 0.
        Objects.requireNonNull(userDao).deleteAll();
        userDao.save(cloneUser);
        user = cloneUser;
        setDefaultBaby(sourceUser);
        // Runs after the field is set, so the rebuilt interceptor reads the new user's uid and
        // suid.
        NetHelper.resetClient();

        User cbUser = null;
        for (OnLoginChangeListener listener : listeners) {
            if (listener != null) {
                // One clone is made lazily and shared by all listeners, and none is made when
                // there is no non-null listener.
                if (cbUser == null) {
                    cbUser = CloneUtil.clone(cloneUser);
                }
                listener.login(cbUser);
            }
        }
    }

    /**
     * 注销（退出登录）
     */
    public void logout() {
        // The snapshot is taken before the store is cleared. It may load the user from the store,
        // and it is null if nobody was logged in, in which case listeners receive logout(null).
        User oldUserClone = getUser(true);
        // 清空本地用户数据
        UserDao userDao = DaoManager.getInstance().getDao(UserDao.class);
        Objects.requireNonNull(userDao).deleteAll();
        user = null;
        NetHelper.resetClient();

        for (OnLoginChangeListener listener : listeners) {
            if (listener != null) {
                listener.logout(oldUserClone);
            }
        }
    }

    /**
     *
     *
     * @param sourceUser    要更新的信息
     * @param needClone     是否需要拷贝新的对象
     * @param needCallback  是否需要回调更新信息
     * @return 是否更新成功
     */
    private boolean updateUser(@NonNull User sourceUser, boolean needClone, boolean needCallback) {
        // Proceeds only when sourceUser equals the logged-in user by User.equals. Otherwise
        // nothing is persisted and the result is false.
        if (hasLogin() && isLoginUser(sourceUser)) {
            User oldUser = null;
            if (needCallback) {
                // The old state is copied only when listeners will be called.
                oldUser = CloneUtil.clone(getUser());
            }
            User cloneUser = (needClone ? CloneUtil.clone(sourceUser) : sourceUser);
            cloneUser = setDefaultBaby(cloneUser);
            UserDao userDao = DaoManager.getInstance().getDao(UserDao.class);
            Objects.requireNonNull(userDao).update(cloneUser);
            user = cloneUser;
            // With needClone false, sourceUser is itself the stored object and has already had
            // setDefaultBaby applied.
            if (needClone) {
                setDefaultBaby(sourceUser);
            }
            NetHelper.resetClient();
            if (needCallback) {
                for (OnLoginChangeListener listener : listeners) {
                    if (listener != null) {
                        // Listeners receive the same object that is now held in the user field.
                        listener.updateUser(oldUser, cloneUser);
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 更新用户的信息
     *
     * @param updateUser
     * @return
     */
    public boolean updateUser(@NonNull User updateUser) {
        return updateUser(updateUser, true, true);
    }

    /**
     * 获取用户对象
     *
     * @param needClone 是否需要拷贝对象
     * @return
     */
    @Nullable
    private User getUser(boolean needClone) {
        if (user == null) {
            UserDao userDao = DaoManager.getInstance().getDao(UserDao.class);
            List<User> users = Objects.requireNonNull(userDao).loadAll();
            if (CollectionUtil.isNonEmpty(users)) {
                // Lazy load from the store. Only the first entry is used.
                user = users.get(0);
            }
        }
        return needClone ? CloneUtil.clone(user) : user;
    }

    /**
     * 获取用户信息，默认获取的均是拷贝对象
     *
     * @return
     */
    @Nullable
    public User getUser() {
        return getUser(true);
    }

    /**
     * 是否登陆了
     *
     * @return
     */
    public boolean hasLogin() {
        // May query the DAO when the field is null.
        return getUser(false) != null;
    }

    /**
     * 是否是已登录用户
     *
     * @param user
     * @return
     */
    public boolean isLoginUser(@NonNull User user) {
        // By the equals contract this is false when nobody is logged in, because the comparison is
        // then against null.
        return user.equals(getUser(false));
    }

    public boolean hasBaby() {
        return CollectionUtil.isNonEmpty(getBabies(false));
    }

    /**
     * 获取默认的宝宝信息对象
     *
     * @return
     */
    @Nullable
    private Baby getCurBaby(boolean needClone) {
        User user = getUser(false);
        Baby baby = user != null ? user.getCurBaby() : null;
        return needClone ? CloneUtil.clone(baby) : baby;
    }

    @Nullable
    public Baby getCurBaby() {
        return getCurBaby(true);
    }

    @Nullable
    private List<Baby> getBabies(boolean needClone) {
        User user = getUser(false);
        List<Baby> babies = user != null ? user.getBabies() : null;
        // Only the list is copied, so its elements are the same objects as those in the stored
        // user.
        return (needClone && babies != null) ? (new ArrayList<>(babies)) : babies;
    }

    /**
     * 获取所有宝宝信息列表
     *
     * @return
     */
    @Nullable
    public List<Baby> getBabies() {
        return getBabies(true);
    }

    /**
     * 添加宝宝信息对象
     *
     * @param sourceBaby
     * @param needClone
     * @return
     */
    private boolean addBaby(@NonNull Baby sourceBaby, boolean needClone) {
        // Changes a copy of the user, so the stored user changes only through updateUser.
        // needClone is therefore false there, and listeners still get updateUser. Adding baby A to
        // a user with no babies makes A current through setDefaultBaby.
        User user = getUser(true);
        if (user != null) {
            List<Baby> babies = getBabies(true);
            if (babies == null) {
                babies = new ArrayList<>();
            }
            babies.add(needClone ? CloneUtil.clone(sourceBaby) : sourceBaby);
            user.setBabies(babies);
            return updateUser(user, false, true);
        }
        return false;
    }

    /**
     * 新增宝宝信息
     *
     * @param baby
     * @return
     */
    public boolean addBaby(@NonNull Baby baby) {
        return addBaby(baby, true);
    }

    @Nullable
    private Baby getBaby(@NonNull String bid, boolean needClone) {
        // An id judged null by StringUtil.isNull returns null without reading the list.
        if (StringUtil.isNull(bid)) {
            return null;
        }
        List<Baby> babies = getBabies(false);
        if (CollectionUtil.isNonEmpty(babies)) {
            for (Baby baby : babies) {
                if (baby != null && bid.equals(baby.getBid())) {
                    return needClone ? CloneUtil.clone(baby) : baby;
                }
            }
        }
        return null;
    }

    /**
     * 以编号来获取宝宝基本信息
     *
     * @param bid 宝宝编号
     * @return
     */
    @Nullable
    public Baby getBaby(@NonNull String bid) {
        return getBaby(bid, true);
    }

    /**
     * 设置当前宝宝
     *
     * @param bid 宝宝编号
     * @return
     */
    public boolean setCurBaby(String bid) {
        if (StringUtil.isNull(bid)) {
            return false;
        }
        // Looks up the live baby in the stored list. An id that is not found makes the method
        // return false.
        Baby newBaby = getBaby(bid, false);
        if (newBaby != null) {
            User user = getUser(true);
            if (user != null) {
                Baby oldBaby = user.getCurBaby();
                // Choosing the already current baby (by equals) returns true with nothing
                // persisted and no callback.
                if (oldBaby != null && newBaby.equals(oldBaby)) {
                    return true;
                } else {
                    user.setCurBaby(newBaby);
                }
                // Callbacks are suppressed in updateUser, and switchBaby fires only when the
                // update succeeded. oldBaby may be null.
                boolean updateOk = updateUser(user, false, false);
                if (updateOk) {
                    for (OnLoginChangeListener listener : listeners) {
                        if (listener != null) {
                            listener.switchBaby(oldBaby, newBaby);
                        }
                    }
                }
                return updateOk;
            }
        }
        return false;
    }

    /**
     * 获取另外一个非当前的宝宝
     *
     * @return
     */
    @Nullable
    public Baby getAnotherBaby() {
        // With babies [A, B] and B current, A is returned. With no current baby the first entry is
        // returned. With only one baby, and that baby current, the result is null.
        List<Baby> babies = getBabies(false);
        if (CollectionUtil.isNonEmpty(babies)) {
            Baby curBaby = getCurBaby(false);
            if (curBaby == null) {
                return CloneUtil.clone(babies.get(0));
            }
            if (babies.size() > 1) {
                for (Baby baby : babies) {
                    if (baby != null && !baby.equals(curBaby)) {
                        return CloneUtil.clone(baby);
                    }
                }
            }
        }
        return null;
    }

    public boolean isCurBaby(@NonNull Baby baby) {
        Baby curBaby = getCurBaby(false);
        return curBaby != null && curBaby.equals(baby);
    }

    public boolean isCurBaby(String bid) {
        if (StringUtil.isNull(bid)) {
            return false;
        }
        Baby curBaby = getCurBaby(false);
        return curBaby != null && bid.equals(curBaby.getBid());
    }

    private boolean updateBaby(@NonNull Baby baby, boolean needClone) {
        List<Baby> babies = getBabies(true);
        // Matching and removal use Baby.equals. The replacement goes to the end of the list, so
        // updating B in [A, B, C] gives [A, C, B'].
        if (CollectionUtil.isNonEmpty(babies) && babies.contains(baby)) {
            User newUser = getUser(true);
            if (newUser != null && babies.remove(baby)) {
                Baby cloneBaby = needClone ? CloneUtil.clone(baby) : baby;
                babies.add(cloneBaby);
                // Run before the user is saved, so it still compares against the stored current
                // baby. When that baby matches, the current reference is switched to the new
                // object.
                if (isCurBaby(cloneBaby)) {
                    newUser.setCurBaby(cloneBaby);
                }
                newUser.setBabies(babies);
                return updateUser(newUser, false, true);
            }
        }
        return false;
    }

    /**
     * 更新宝宝信息
     *
     * @param baby
     */
    public boolean updateBaby(@NonNull Baby baby) {
        return updateBaby(baby, true);
    }

    /**
     * 注册登录状态改变的监听器
     *
     * @param listener
     */
    public void registerLoginListener(@NonNull OnLoginChangeListener listener) {
        // A listener already present, by equals, is not added again.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 撤销登录状态改变的监听器
     *
     * @param listener
     */
    public void unregisterLoginListener(@NonNull OnLoginChangeListener listener) {
        // Unregistering a listener that was never registered does nothing.
        if (listeners.size() > 0 && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }
}
