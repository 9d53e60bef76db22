/*
 * Tests the host plugin's channel handlers by sending messages through a FlutterEngine and
 * checking the reply maps, which carry either a "result" or an "error" entry. Before each test the
 * plugin is registered and two textures are created, so every test starts with id 1 named "camera"
 * and id 2 named "preview". The tests rely on engine.textures holding textures in creation order,
 * so id n sits at index n - 1.
 */
package channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.HostPlugin;
import io.flutter.embedding.engine.FlutterEngine;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    /**
     * JUnit builds a new ChannelTest for each test, so each test gets a fresh engine, and the
     * textures made in register live on it.
     */
    final FlutterEngine engine = new FlutterEngine();

    @Before
    public void register() {
        HostPlugin.register(RuntimeEnvironment.getApplication(), engine, engine);
        PairMessage pair = new PairMessage();
        pair.first = "preview";
        ByteMessage bytes = new ByteMessage();
        bytes.label = "camera";
        // Creation order fixes the ids: the bytes message comes first and gets 1, and the pair
        // comes second and gets 2, named after its first string.
        assertReply(1L, "camera", send("host.createFromBytes", bytes));
        assertReply(2L, "preview", send("host.createFromPair", pair));
    }

    /**
     * Returns the reply only because the engine calls the callback before send returns; a reply
     * delivered later would leave reply[0] null here.
     */
    Map send(String channel, Object argument) {
        Map[] reply = new Map[1];
        engine.send(channel, new ArrayList(Collections.singletonList(argument)), result -> reply[0] = (Map) result);
        return reply[0];
    }

    static void assertReply(Long value, String name, Map reply) {
        ValueMessage message = (ValueMessage) reply.get("result");
        assertEquals(value, message.value);
        assertEquals(name, message.name);
    }

    static void assertError(String code, Map reply) {
        assertEquals(code, ((Map) reply.get("error")).get("code"));
    }

    /**
     * A null key lists every texture name; a key such as "ph" narrows the list to the matching
     * names.
     */
    Object names(String key) {
        KeyMessage message = new KeyMessage();
        message.key = key;
        return ((ListMessage) send("host.list", message).get("result")).names;
    }

    @Test
    public void resizesSubmitsAndDisposesTexturesById() {
        SizeMessage size = new SizeMessage();
        size.textureId = 2L;
        size.width = 640L;
        size.height = 480L;
        // Texture id 2 maps to engine.textures index 1, hence get(1) below; a successful void call
        // replies with a null result.
        assertEquals(Collections.singletonMap("result", null), send("host.setSize", size));
        assertEquals(640, engine.textures.get(1).width);
        assertEquals(480, engine.textures.get(1).height);
        TokenMessage token = new TokenMessage();
        token.textureId = 2L;
        assertEquals(Collections.singletonMap("result", null), send("host.submit", token));
        assertEquals(1, engine.textures.get(1).frames);
        DisposeMessage dispose = new DisposeMessage();
        dispose.textureId = 1L;
        send("host.dispose", dispose);
        assertTrue(engine.textures.get(0).released);
        // Disposing an unknown id still replies with a null result, and the list afterwards shows
        // only "preview" left.
        dispose.textureId = 9L;
        assertEquals(Collections.singletonMap("result", null), send("host.dispose", dispose));
        assertEquals(Arrays.asList("preview"), names(null));
    }

    @Test
    public void renamesAndListsTexturesByName() {
        PairMessage pair = new PairMessage();
        pair.first = "preview";
        pair.second = "photo";
        assertReply(2L, "photo", send("host.updateFromPair", pair));
        // The second rename fails with not_found because "preview" no longer exists after the
        // first.
        assertError("not_found", send("host.updateFromPair", pair));
        assertEquals(Arrays.asList("photo"), names("ph"));
        assertEquals(Arrays.asList("camera", "photo"), names(null));
    }

    @Test
    public void storesAndRemovesSettings() {
        ConfigMessage config = new ConfigMessage();
        config.key = "quality";
        config.value = "high";
        send("host.applyConfig", config);
        Map info = (Map) send("host.getInfo", null).get("result");
        assertEquals(Collections.singletonMap("quality", "high"), info);
        send("host.removeConfig", config);
        assertEquals(Collections.emptyMap(), send("host.getInfo", null).get("result"));
        // The map fetched before removal is unchanged, so getInfo hands out a map that later
        // removals do not touch.
        assertEquals(Collections.singletonMap("quality", "high"), info);
    }

    @Test
    public void failuresReplyWithWrappedErrors() {
        // A null argument does not throw out of send: the reply holds only "error", with the
        // exception's simple class name as code and a fixed message.
        Map reply = send("host.setSize", null);
        assertEquals(Collections.singleton("error"), reply.keySet());
        assertEquals("messageArg unexpectedly null.", ((Map) reply.get("error")).get("message"));
        assertError("NullPointerException", reply);
        // A message of the wrong type gives a ClassCastException code, while an unknown texture id
        // gives the handler's own not_found code.
        assertError("ClassCastException", send("host.submit", new KeyMessage()));
        TokenMessage token = new TokenMessage();
        token.textureId = 9L;
        assertError("not_found", send("host.submit", token));
    }
}
