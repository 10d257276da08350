package event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import annotation.ActivityAnnotation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventMessageTest {

    /**
     * A screen like ApDirectDeviceActivity, which imported the message as p2.EventMessage and
     * reads its code as getType and its payload as getContent, while EditDeviceNameActivity posts
     * it (it imported events.EventMessage).
     */
    @ActivityAnnotation
    public static class RenamedScreen {
        int type;
        Object name;

        @Subscribe
        public void onEditDeviceNameEvent(EventMessage<String> event) {
            type = event.getType();
            name = event.getContent();
        }
    }

    @Test
    public void aRenamePostedByOneScreenReachesTheOther() {
        RenamedScreen screen = new RenamedScreen();
        // BaseActivity registers a screen only when this is seen at run time
        assertTrue(RenamedScreen.class.isAnnotationPresent(ActivityAnnotation.class));
        EventBus.getDefault().register(screen);
        try {
            EventBus.getDefault().post(new EventMessage<String>(1020, "Porch"));
        } finally {
            EventBus.getDefault().unregister(screen);
        }
        assertEquals(1020, screen.type);
        assertEquals("Porch", screen.name);
    }
}
