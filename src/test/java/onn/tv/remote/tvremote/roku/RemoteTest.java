/*
 * Tests the remote screen's buttons, keyboard field and voice input by what the TV records. Each
 * key arrives as "keypress" plus a RokuKey code, and typed text as "keypress Lit_" plus the text.
 * The @Before opens the remote through the saved-device row, so the main screen always sits below
 * it. keyPresses filters the TV's request log, which close clears between tests, down to key
 * presses. Where a test asserts an exact list, it first waits for the expected count and then
 * sleeps, so extra requests would show up.
 */
package onn.tv.remote.tvremote.roku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoteTest {
    private final AppHost host = new AppHost();
    private RemoteActivity_Roku remote;

    @Before
    public void openRemote() throws Exception {
        AppHost.tv();
        remote = host.remoteScreen();
    }

    @After
    public void tearDown() throws Exception {
        host.close();
    }

    @Test
    public void eachButtonSendsItsKeyPress() throws Exception {
        // Parallel arrays: button i must send keys[i]. Both hold 24 entries in RokuKey order,
        // leaving out BACKSPACE and LIT_.
        int[] buttons = {R.id.power_off_roku, R.id.tuner_roku, R.id.av1_roku, R.id.hdmi1_roku, R.id.hdmi2_roku,
                R.id.hdmi3_roku, R.id.hdmi4_roku, R.id.back_button_roku, R.id.up_button_roku, R.id.home_button_roku,
                R.id.left_button_roku, R.id.select_button_roku, R.id.right_button_roku, R.id.instant_replay_button_roku,
                R.id.down_button_roku, R.id.info_button_roku, R.id.rev_button_roku, R.id.play_button,
                R.id.fwd_button_roku, R.id.volumeUp_button_roku, R.id.volumeDowm_button_roku,
                R.id.volumeMute_button_roku, R.id.channelDowm_button_roku, R.id.channelUp_button_roku};
        String[] keys = {"PowerOff", "InputTuner", "InputAV1", "InputHDMI1", "InputHDMI2", "InputHDMI3", "InputHDMI4",
                "Back", "Up", "Home", "Left", "Select", "Right", "InstantReplay", "Down", "Info", "Rev", "Play", "Fwd",
                "VolumeUp", "VolumeDown", "VolumeMute", "ChannelDown", "ChannelUp"};
        for (int i = 0; i < buttons.length; i++) {
            remote.findViewById(buttons[i]).performClick();
            // Each press is awaited before the next click; the final size check then proves one
            // request per click and no extras.
            host.awaitRequest("keypress " + keys[i]);
        }
        assertEquals(keys.length, keyPresses().size());
    }

    @Test
    public void typedCharactersDeletionsAndPastesAreSentAsText() throws Exception {
        // The keyboard button must reveal the input panel that holds edit_textbox.
        remote.findViewById(R.id.keyboard_button_roku).performClick();
        assertEquals(View.VISIBLE, remote.findViewById(R.id.rl_keyboard_input_roku).getVisibility());
        EditText field = remote.findViewById(R.id.edit_textbox);
        // Only the change is sent: inserted text goes as one Lit_ request, and a deletion as one
        // Backspace per removed character.
        field.append("a");
        host.awaitRequest("keypress Lit_a");
        field.append("b");
        host.awaitRequest("keypress Lit_b");
        // Removes "b" from "ab", one character, so one Backspace.
        field.getText().delete(1, 2);
        host.awaitRequest("keypress Backspace");
        field.append("xyz");
        // Three characters appended in one edit go as a single "Lit_xyz", not three requests.
        host.awaitRequest("keypress Lit_xyz");
        // The field is "axyz"; deleting 2 to 4 removes "yz", which should give two Backspaces.
        field.getText().delete(2, 4);
        host.await(() -> keyPresses().size() >= 6);
        Thread.sleep(300);
        assertEquals(Arrays.asList("keypress Lit_a", "keypress Lit_b", "keypress Backspace", "keypress Lit_xyz",
                "keypress Backspace", "keypress Backspace"), keyPresses());
    }

    @Test
    public void quicklyTypedCharactersReachTheTvInOrderEvenThoseThatUrlsReserve() throws Exception {
        EditText field = remote.findViewById(R.id.edit_textbox);
        // Space, #, ? and / are characters that URLs reserve, and % is their escape; each must
        // reach the TV as the very character typed, in its own request and in order.
        String typed = "ab c#d?e/f%g";
        List<String> expected = new ArrayList<>();
        for (char c : typed.toCharArray()) {
            field.append(String.valueOf(c));
            expected.add("keypress Lit_" + c);
        }
        // Waiting for twelve requests and then comparing the whole list proves the order and that
        // no two characters merged.
        host.await(() -> keyPresses().size() >= typed.length());
        assertEquals(expected, keyPresses());
    }

    @Test
    public void clearingTheFieldSendsOneBackspacePerCharacter() throws Exception {
        EditText field = remote.findViewById(R.id.edit_textbox);
        // setText inserts all three characters in one change, so the TV gets a single Lit_abc.
        field.setText("abc");
        host.awaitRequest("keypress Lit_abc");
        // Home clears the field, and removing three characters must cost exactly three Backspaces;
        // the sleep lets a fourth show up if one were sent.
        remote.findViewById(R.id.home_button_roku).performClick();
        host.await(() -> Collections.frequency(keyPresses(), "keypress Backspace") >= 3);
        Thread.sleep(300);
        assertEquals(3, Collections.frequency(keyPresses(), "keypress Backspace"));
    }

    @Test
    public void theMicrophoneStartsSpeechRecognitionAndSendsItsFirstResult() throws Exception {
        remote.findViewById(R.id.voice_search_btn_roku).performClick();
        // The mic starts an activity for a result with the speech action; the shadow captures it
        // in place of a real recognizer.
        Intent speech = shadowOf(remote).getNextStartedActivityForResult().intent;
        assertEquals("android.speech.action.RECOGNIZE_SPEECH", speech.getAction());
        // Two results are returned, but only the first, "news", is sent and written into the
        // field.
        Intent result = new Intent().putStringArrayListExtra("android.speech.extra.RESULTS",
                new ArrayList<>(Arrays.asList("news", "weather")));
        shadowOf(remote).receiveResult(speech, Activity.RESULT_OK, result);
        host.awaitRequest("keypress Lit_news");
        assertEquals("news", ((EditText) remote.findViewById(R.id.edit_textbox)).getText().toString());
    }

    @Test
    public void backFromTheRemoteIsCountedAndTheMainScreenReadsAndResetsTheCount() throws Exception {
        // Back finishes the remote, and host.back restarts the main screen below it.
        host.back();
        // The remote's back stores a count in Roku_prefs; the main screen reads it into this
        // static on restart and writes 0 back.
        assertEquals(1, MainActivity_Roku.rokuAndroidCount);
        assertEquals(0, AppHost.prefs("Roku_prefs").getInt("rokuAndroid", -1));
        assertTrue(remote.isFinishing());
    }

    private List<String> keyPresses() {
        // Copies the TV's live request list so removeIf leaves it intact, and drops non-key
        // requests such as icon fetches.
        List<String> sent = new ArrayList<>(AppHost.tv().requests());
        sent.removeIf(request -> !request.startsWith("keypress "));
        return sent;
    }
}
