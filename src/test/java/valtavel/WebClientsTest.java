/*
 * Tests that the WebView client classes hand each callback to the managed peer whose name they
 * activate. One handler factory, registered for three managed names, records each peer's
 * constructor arguments in made and each finished page in finished. It answers url-loading,
 * intercept and console calls by fixed rules, so return values show that a call reached a peer.
 * Both lists are static and only grow across tests, so the assertions read the newest entry or
 * compare against a size taken first.
 */
package valtavel;

import static android.webkit.ConsoleMessage.MessageLevel.ERROR;
import static android.webkit.ConsoleMessage.MessageLevel.LOG;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebClientsTest {
    /** The constructor arguments of each managed peer made, and the arguments of each page finished. */
    static final List<List<Object>> made = new ArrayList<>(), finished = new ArrayList<>();

    final WebView webView = new WebView(RuntimeEnvironment.getApplication());

    @BeforeClass
    public static void loadManagedTypes() {
        // The application is created from the manifest for these tests too, and without its
        // managed type its peer could not be made.
        AndroidReaderApplicationTest.loadManagedApplication();
        for (String name : new String[]{"WebAbstractionLayer", "NativeMediaHandler+OverriddenWebClient",
                "WebAbstractionLayer+WebAbstractionLayerChromeClient"}) {
            // All three names share one factory, so every peer of these types answers by the same
            // rules below.
            TypeManager.types.put("SEXI.AndroidReader." + name + ", Android", WebClientsTest::managedPeer);
        }
    }

    /** Overrides and answers all but https URLs in a WebView, and handles only error messages. */
    static InvocationHandler managedPeer(Object[] constructorArgs) {
        // Recorded before the handler is returned, so made's last entry shows which constructor
        // made the newest peer: [webView] for one argument, [] for none or for a peer made on
        // first call.
        made.add(List.of(constructorArgs));
        return (client, method, args) -> {
            switch (method.getName()) {
                case "n_onPageFinished":
                    // List.add returns true, but onPageFinished is void, so the value is never
                    // looked at.
                    return finished.add(List.of(args));
                case "n_onConsoleMessage":
                    // Only ERROR counts as handled; a LOG message gives false.
                    return ((ConsoleMessage) args[0]).messageLevel() == ERROR;
            }
            // The two remaining callbacks both take (WebView, WebResourceRequest), so args[1] is
            // the request.
            String url = ((WebResourceRequest) args[1]).getUrl().toString();
            boolean https = url.startsWith("https:") && args[0] instanceof WebView;
            if (method.getName().equals("n_shouldOverrideUrlLoading")) {
                return !https;
            }
            // The text/plain body holds the URL's own bytes, which assertAnswers reads back.
            return https ? null : new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(url.getBytes()));
        };
    }

    static WebResourceRequest request(String url) {
        // The proxy answers every method with the Uri, so only getUrl may be called on these
        // requests.
        return (WebResourceRequest) Proxy.newProxyInstance(WebClientsTest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (request, method, args) -> Uri.parse(url));
    }

    static <T> T last(List<T> list) {
        // Throws IndexOutOfBoundsException on an empty list, so it is read only after a peer or
        // page has been recorded.
        return list.get(list.size() - 1);
    }

    @Test
    public void webAbstractionLayerHandsCallsToItsPeer() throws Exception {
        assertAnswers(new WebAbstractionLayer(webView));
        // The one-argument constructor made its peer with [webView].
        assertEquals(List.of(webView), last(made));
        assertAnswers(new WebAbstractionLayer());
        // The no-argument constructor passes no arguments.
        assertEquals(List.of(), last(made));
    }

    void assertAnswers(WebAbstractionLayer layer) throws Exception {
        assertTrue(layer.shouldOverrideUrlLoading(webView, request("http://a.test/x")));
        assertFalse(layer.shouldOverrideUrlLoading(webView, request("https://a.test/x")));
        WebResourceResponse response = layer.shouldInterceptRequest(webView, request("http://a.test/y"));
        assertEquals("http://a.test/y", new String(response.getData().readAllBytes()));
        // The peer's null reaches the caller unchanged.
        assertNull(layer.shouldInterceptRequest(webView, request("https://a.test/y")));
        layer.onPageFinished(webView, "https://a.test/z");
        assertEquals(List.of(webView, "https://a.test/z"), last(finished));
    }

    @Test
    public void overriddenWebClientHandsUrlLoadingToItsPeer() {
        NativeMediaHandler_OverriddenWebClient client = new NativeMediaHandler_OverriddenWebClient();
        // A file URL is not https, so the peer overrides it.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("file:///sdcard/a.mp3")));
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://a.test/a.mp3")));
    }

    @Test
    public void chromeClientHandsConsoleMessagesToItsPeer() {
        for (WebAbstractionLayer_WebAbstractionLayerChromeClient client : List.of(
                new WebAbstractionLayer_WebAbstractionLayerChromeClient(webView), new WebAbstractionLayer_WebAbstractionLayerChromeClient())) {
            assertTrue(client.onConsoleMessage(new ConsoleMessage("x", "a.js", 1, ERROR)));
            assertFalse(client.onConsoleMessage(new ConsoleMessage("x", "a.js", 1, LOG)));
        }
    }

    @Test
    public void subclassSkipsActivationAndGetsItsPeerOnFirstCall() {
        // made is shared, so its size is taken first.
        int count = made.size();
        // No peer is made at construction, as made's unchanged size shows; the first native call
        // makes one through Runtime.dispatch with no arguments, recorded at index count.
        WebAbstractionLayer layer = new WebAbstractionLayer(webView) {};
        assertEquals(count, made.size());
        assertTrue(layer.shouldOverrideUrlLoading(webView, request("http://a.test/x")));
        assertEquals(List.of(), made.get(count));
    }

    @Test
    public void peersKeepReferencesUntilCleared() throws Exception {
        // The application is included, so it must implement IGCUserPeer as well.
        for (IGCUserPeer peer : new IGCUserPeer[]{new WebAbstractionLayer(), new NativeMediaHandler_OverriddenWebClient(),
                new WebAbstractionLayer_WebAbstractionLayerChromeClient(), (IGCUserPeer) RuntimeEnvironment.getApplication()}) {
            // Cleared first so the list starts empty whatever the peer held before.
            peer.monodroidClearReferences();
            peer.monodroidAddReference("a");
            peer.monodroidAddReference(webView);
            // getDeclaredField looks only at the peer's own class, so each class here must declare
            // refList itself.
            Field refList = peer.getClass().getDeclaredField("refList");
            refList.setAccessible(true);
            assertEquals(List.of("a", webView), refList.get(peer));
            peer.monodroidClearReferences();
            assertEquals(List.of(), refList.get(peer));
        }
    }
}
