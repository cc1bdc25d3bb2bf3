/*
 * Tests the Session singleton: its login state, the copy of the user it keeps in the DAO store,
 * its listener calls and its baby list. Each test starts logged out with the same listener
 * registered twice, and the single entries per change show that the duplicate is not called twice.
 * user builds a User whose babies have the given ids, and stored reads every user row back from
 * the store.
 */
package com.android.gymchina.framework.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.gymchina.framework.store.DaoManager;
import com.android.gymchina.framework.store.UserDao;
import com.android.gymchina.framework.store.model.Baby;
import com.android.gymchina.framework.store.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private final Session session = Session.getInstance();
    private final List<String> events = new ArrayList<>();
    /**
     * Turns each listener call into a short string so that tests can compare the whole sequence.
     */
    private final Session.OnLoginChangeListener listener = new Session.OnLoginChangeListener() {
        @Override
        public void login(User newUser) {
            events.add("login " + newUser.getUid());
        }

        @Override
        public void logout(User oldUser) {
            events.add("logout " + (oldUser == null ? null : oldUser.getUid()));
        }

        @Override
        public void updateUser(User oldUser, User newUser) {
            events.add("update " + oldUser.getUid() + " " + newUser.getBabies().size());
        }

        @Override
        public void switchBaby(Baby oldBaby, Baby newBaby) {
            events.add("switch " + oldBaby.getBid() + " " + newBaby.getBid());
        }
    };

    static User user(String uid, String... bids) {
        User user = new User(uid);
        List<Baby> babies = new ArrayList<>();
        for (String bid : bids) {
            babies.add(new Baby(bid));
        }
        user.setBabies(babies);
        return user;
    }

    private static List<User> stored() {
        return DaoManager.getInstance().getDao(UserDao.class).loadAll();
    }

    @Before
    public void setUp() {
        // Logging out first clears any user that an earlier test left in the singleton.
        session.logout();
        session.registerLoginListener(listener);
        session.registerLoginListener(listener);
    }

    @After
    public void tearDown() {
        // One unregister stops all calls even after two registrations, as the logout test shows.
        session.unregisterLoginListener(listener);
    }

    @Test
    public void loginKeepsACopyInTheStoreAndTellsListenersOnce() throws Exception {
        User source = user("u1", "b1", "b2");
        session.login(source);
        // Clearing the caller's list after login leaves the session's copy intact, as the store
        // read below shows.
        source.getBabies().clear();

        assertTrue(session.hasLogin());
        // isLoginUser matches by uid, so a new User with the same id counts.
        assertTrue(session.isLoginUser(new User("u1")));
        assertEquals(Collections.singletonList("login u1"), events);
        // The source still reports b1 as current after its list was cleared, so the current baby
        // is held apart from the list.
        assertEquals("b1", source.getCurBaby().getBid());

        // A fresh read from the store, with the session's cache emptied, gives the same user.
        Field cache = Session.class.getDeclaredField("user");
        // Nulling the private user field makes getUser load the user from the store.
        cache.setAccessible(true);
        cache.set(session, null);
        User user = session.getUser();
        assertEquals("u1", user.getUid());
        assertEquals(Arrays.asList(new Baby("b1"), new Baby("b2")), user.getBabies());
        assertEquals("b1", user.getCurBaby().getBid());

        // Each getUser call returns a separate object, so clearing one returned list leaves the
        // next read with two babies.
        user.getBabies().clear();
        assertNotSame(session.getUser(), session.getUser());
        assertEquals(2, session.getUser().getBabies().size());

        session.login(user("u2"));
        // Logging in a second user replaces the first, so the store holds only u2.
        assertEquals(Collections.singletonList(new User("u2")), stored());
        assertFalse(session.isLoginUser(new User("u1")));
        // A user with no babies has no current baby.
        assertNull(session.getUser().getCurBaby());
    }

    @Test
    public void updateUserSavesOnlyTheLoggedInUser() {
        session.login(user("u1", "b1"));
        events.clear();

        // updateUser refuses a user whose uid is not the logged-in one, and it fires no event.
        assertFalse(session.updateUser(user("u2", "b1", "b2")));
        assertTrue(session.updateUser(user("u1", "b1", "b2")));

        assertEquals(Collections.singletonList("update u1 2"), events);
        // The accepted update reaches both the store and the session's baby list.
        assertEquals(2, stored().get(0).getBabies().size());
        assertEquals(2, session.getBabies().size());
    }

    @Test
    public void logoutEmptiesTheStoreAndUnregisterStopsTheCalls() {
        session.login(user("u1"));
        // Logout clears the cache and the store, and it passes the old user to the listener.
        session.logout();

        assertFalse(session.hasLogin());
        assertNull(session.getUser());
        assertTrue(stored().isEmpty());
        assertEquals(Arrays.asList("login u1", "logout u1"), events);

        session.unregisterLoginListener(listener);
        // After unregistering, this login adds no event.
        session.login(user("u2"));
        assertEquals(2, events.size());
    }

    @Test
    public void babiesAddFindSwitchAndUpdate() {
        // addBaby fails when nobody is logged in.
        assertFalse(session.addBaby(new Baby("b0")));
        session.login(user("u1"));
        events.clear();

        // Each added baby fires an update with the new count, and the first one added becomes
        // current.
        assertTrue(session.addBaby(new Baby("b1")));
        assertTrue(session.addBaby(new Baby("b2")));
        assertEquals(Arrays.asList(new Baby("b1"), new Baby("b2")), session.getBabies());
        assertEquals("b1", session.getCurBaby().getBid());
        assertEquals("b2", session.getBaby("b2").getBid());
        // A blank or unknown id gives null.
        assertNull(session.getBaby(" "));
        assertNull(session.getBaby("b9"));
        // Gives a baby other than the current one: b2 while b1 is current.
        assertEquals("b2", session.getAnotherBaby().getBid());

        assertTrue(session.setCurBaby("b2"));
        // Selecting the baby that is already current again returns true but fires no second switch
        // event.
        assertTrue(session.setCurBaby("b2"));
        assertFalse(session.setCurBaby("b9"));
        // An unknown or empty id returns false.
        assertFalse(session.setCurBaby(""));
        assertEquals(Arrays.asList("update u1 1", "update u1 2", "switch b1 b2"), events);
        assertTrue(session.isCurBaby("b2"));
        assertTrue(session.isCurBaby(new Baby("b2")));
        assertFalse(session.isCurBaby("b1"));
        assertEquals("b1", session.getAnotherBaby().getBid());
        // The switch is saved, so the stored user's current baby is b2.
        assertEquals("b2", stored().get(0).getCurBaby().getBid());

        // A known id returns true, and the updated baby ends up last, so [b1, b2] becomes [b2,
        // b1].
        assertTrue(session.updateBaby(new Baby("b1")));
        // An unknown id returns false and leaves the order as it is.
        assertFalse(session.updateBaby(new Baby("b9")));
        assertEquals(Arrays.asList(new Baby("b2"), new Baby("b1")), session.getBabies());

        assertTrue(session.updateBaby(new Baby("b2")));
        assertEquals(Arrays.asList(new Baby("b1"), new Baby("b2")), session.getBabies());
        // The store holds the same reordered list.
        assertEquals(Arrays.asList(new Baby("b1"), new Baby("b2")), stored().get(0).getBabies());
    }

    @Test
    public void anotherBabyIsNullWhenTheOnlyBabyIsCurrent() {
        session.login(user("u1", "b1"));
        assertNotNull(session.getCurBaby());
        // The only baby is current, so there is no other baby to return.
        assertNull(session.getAnotherBaby());
    }
}
