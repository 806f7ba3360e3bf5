package com.fendator.ofilmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fendator.ofilmapp.activity.HomeActivity;
import com.fendator.ofilmapp.tools.DislikeDAO;
import com.fendator.ofilmapp.tools.LikeDAO;
import com.fendator.ofilmapp.tools.MyListDAO;
import com.fendator.ofilmapp.tools.SecurePreferences;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The stored values that the jobs rest on: SecurePreferences and the lists and flags kept in it.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void securePreferencesReadBackEncryptedAndForgetRemovedValues() throws Exception {
        SecurePreferences.put(context, "USERNAME", "09121234567");
        assertEquals("09121234567", SecurePreferences.get(context, "USERNAME"));
        assertFalse(context.getSharedPreferences("shera-preferences", Context.MODE_PRIVATE).getAll().toString().contains("0912"));
        assertTrue(SecurePreferences.contains(context, "USERNAME"));
        SecurePreferences.removeValue(context, "USERNAME");
        assertNull(SecurePreferences.get(context, "USERNAME"));
        SecurePreferences.put(context, "USER_ID", "3");
        SecurePreferences.put(context, "USER_ID", null);
        assertFalse(SecurePreferences.contains(context, "USER_ID"));
    }

    @Test
    public void myListKeepsOrderWithoutRepeats() {
        MyListDAO.put(context, 12L);
        MyListDAO.put(context, 7L);
        MyListDAO.put(context, 12L);
        MyListDAO.put(context, 30L);
        assertEquals(Arrays.asList(12L, 7L, 30L), MyListDAO.getList(context));
        assertEquals("12,7,30", SecurePreferences.get(context, MyListDAO.KEY));
        assertTrue(MyListDAO.contains(context, 7L));
        assertFalse(MyListDAO.contains(context, 8L));
    }

    @Test
    public void myListStopsAtABadPart() {
        SecurePreferences.put(context, MyListDAO.KEY, "12,x,30");
        assertEquals(Arrays.asList(12L), MyListDAO.getList(context));
        assertFalse(MyListDAO.contains(context, 30L));
    }

    @Test
    public void likesAndDislikesAreKeptPerMovieAndRemovable() {
        LikeDAO.like(context, 4L);
        DislikeDAO.dislike(context, 5L);
        assertTrue(LikeDAO.liked(context, 4L));
        assertFalse(LikeDAO.liked(context, 5L));
        assertTrue(DislikeDAO.disliked(context, 5L));
        assertFalse(DislikeDAO.disliked(context, 4L));
        LikeDAO.removeLike(context, 4L);
        DislikeDAO.removeDislike(context, 5L);
        assertFalse(LikeDAO.liked(context, 4L));
        assertFalse(DislikeDAO.disliked(context, 5L));
    }

    @Test
    public void customerLogParamsNeedBothIdAndName() {
        SecurePreferences.put(context, "USER_ID", "12");
        assertEquals("", HomeActivity.getCustomerLogParams(context));
        SecurePreferences.put(context, "USERNAME", "ali");
        assertEquals("&userId=12&username=ali", HomeActivity.getCustomerLogParams(context));
    }
}
