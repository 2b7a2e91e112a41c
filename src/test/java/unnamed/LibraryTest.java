/*
 * The library pieces' rules and branches.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlinx.coroutines.CompletedExceptionally;
import org.junit.Test;

public class LibraryTest {
    @Test
    public void keyTablesAndModifierGroups() {
        // Two different key codes, 256 and 288, are expected to give the same logical value, so
        // the table can map several keys onto one entry.
        assertEquals(Long.valueOf(392961L), KeyMappings.logicalKeys.get(256L));
        assertEquals(Long.valueOf(392961L), KeyMappings.logicalKeys.get(288L));
        assertEquals(Long.valueOf(787065L), KeyMappings.logicalKeys.get(182L));
        assertTrue(KeyMappings.emptyMap.isEmpty());
        // Index 1 of modifierGroups must be the group with mask 1, and its first key's keyValue
        // must also appear among the logicalKeys values, which ties the two tables together.
        ModifierGroup shift = KeyMappings.modifierGroups[1];
        assertEquals(1, shift.mask);
        assertEquals(8589934850L, shift.keys[0].groupValue);
        assertTrue(KeyMappings.logicalKeys.containsValue(shift.keys[0].keyValue));
    }

    @Test
    public void versionsOrderByNumbersAndPrintTheirTag() {
        // Versions compare by number, not by text. Minor 10 beats minor 9 even with patch 99
        // against 0, although "1.10.0" would sort below "1.9.99" as a string.
        assertTrue(new SemanticVersion(1, 10, 0, "").compareTo(new SemanticVersion(1, 9, 99, "")) > 0);
        assertTrue(new SemanticVersion(0, 0, 1, "").compareTo(SemanticVersion.defaultVersion) < 0);
        assertEquals("1.2.0-beta", new SemanticVersion(1, 2, 0, "beta").toString());
        // A tag of a single space prints no suffix, so toString drops blank tags as well as empty
        // ones.
        assertEquals("1.2.0", new SemanticVersion(1, 2, 0, " ").toString());
        // equals ignores the tag: 1.2.0-beta equals 1.2.0 even though the two print differently.
        assertEquals(new SemanticVersion(1, 2, 0, "beta"), new SemanticVersion(1, 2, 0, ""));
    }

    @Test
    public void valueKeysCompareTheirFields() {
        // Both keys share one KeySource instance, so only the other fields can make them differ.
        KeySource session = new KeySource() { };
        // The shared EMPTY constant and a fresh EmptyKey count as equal, so key equality does not
        // rest on identity.
        assertEquals(new CompositeKey(session, EmptyKey.EMPTY, "a"), new CompositeKey(session, new EmptyKey(), "a"));
        // A null middle field must still give a stable hash.
        assertEquals(new CompositeKey(session, null, "a").hashCode(), new CompositeKey(session, null, "a").hashCode());
        assertNotEquals(new CompositeKey(session, EmptyKey.EMPTY, "a"), new CompositeKey(session, EmptyKey.EMPTY, "b"));
        assertEquals(new BrowserOptions(true), new BrowserOptions(true));
        assertNotEquals(new BrowserOptions(true), new BrowserOptions(false));
        assertEquals(new MediaSelectionOptions(null).hashCode(), new MediaSelectionOptions(null).hashCode());
        assertNotEquals(new MediaSelectionOptions(new ImageSelectionOptions() { }), new MediaSelectionOptions(null));
    }

    @Test
    public void sequencesBecomeTheCheapestList() {
        // An empty iterator yields the Kotlin EmptyList singleton itself, not a new list.
        assertSame(EmptyList.INSTANCE, ListBuilder.toList(() -> List.of().iterator()));
        assertEquals(List.of("a"), ListBuilder.toList(() -> List.<Object>of("a").iterator()));
        // Only the three-element case is checked to be an ArrayList; the one-element result is
        // checked for its contents alone.
        List three = ListBuilder.toList(() -> List.<Object>of(1, 2, 3).iterator());
        assertTrue(three instanceof ArrayList);
        assertEquals(List.of(1, 2, 3), three);
        List<Object> seen = new ArrayList<>();
        List<String> items = List.of("x", "y");
        // SequenceIterable walks the ElementSequence through size and get, and forEach is expected
        // to see the items in index order.
        new SequenceIterable(new ElementSequence() {
            public int size() {
                return items.size();
            }

            public Object get(int index) {
                return items.get(index);
            }
        }).forEach(seen::add);
        assertEquals(List.of("x", "y"), seen);
    }

    /**
     * The Cursor's hashCode is its position, and compareTo compares that position with the other
     * cursor's hashCode, so cursors made here order by position.
     */
    private static Cursor at(int position) {
        return new Cursor() {
            public int compareTo(Cursor other) {
                return Integer.compare(position, other.hashCode());
            }

            public int hashCode() {
                return position;
            }
        };
    }

    @Test
    public void dispatcherLowersItsBoundWhileHandling() {
        BoundedDispatcher dispatcher = new BoundedDispatcher();
        Cursor low = at(1);
        dispatcher.bound = at(5);
        List<Cursor> during = new ArrayList<>();
        dispatcher.handler = (sink, event) -> during.add(dispatcher.bound);
        // The bound starts at 5 and the event's cursor is at 1. The handler already sees the bound
        // lowered to 1, and it stays at 1 afterwards.
        dispatcher.dispatch(null, () -> low);
        assertEquals(List.of(low), during);
        assertSame(low, dispatcher.bound);
        Cursor high = at(9);
        dispatcher.handler = (sink, event) -> {
            throw new IllegalStateException();
        };
        // After a dispatch at 9 whose handler throws, the exception reaches the caller and the
        // bound is still the cursor at 1.
        assertThrows(IllegalStateException.class, () -> dispatcher.dispatch(null, () -> high));
        assertSame(low, dispatcher.bound);
    }

    @Test
    public void coroutinePiecesResumeTheirCaller() {
        List<Object> resumed = new ArrayList<>();
        Continuation<Object> caller = new Continuation<Object>() {
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            public void resumeWith(Object result) {
                resumed.add(result);
            }
        };
        ContinuationScopeCoroutine scope = new ContinuationScopeCoroutine(EmptyCoroutineContext.INSTANCE, caller);
        scope.resumeDirect("done");
        IllegalStateException failure = new IllegalStateException("x");
        scope.resumeCancellable(new CompletedExceptionally(failure, false));
        assertEquals("done", resumed.get(0));
        // resumeDirect hands "done" to the caller unchanged. A CompletedExceptionally passed to
        // resumeCancellable reaches the caller as a Kotlin Result failure, which prints as
        // "Failure(<exception>)".
        assertEquals("Failure(" + failure + ")", resumed.get(1).toString());

        // The lambda returns the continuation it is given, so invokeSuspend is expected to return
        // the call itself and leave label negative.
        ApiCallContinuation call = new ApiCallContinuation((argument, continuation) -> continuation, caller);
        assertSame(call, call.invokeSuspend("r"));
        assertTrue(call.label < 0);
    }

    @Test
    public void smallRulesOfTheRest() {
        // Built with a null argument, the exception still carries an empty stack trace.
        assertEquals(0, new AbortFlowException(null).getStackTrace().length);
        assertTrue(ResumeFailure.resumedOffset > 0);
        assertEquals(new ResultHolder(null), new ResultHolder(null));
        SyntheticPropertyReference reference = new SyntheticPropertyReference(null, String.class, "length", "getLength()I");
        assertThrows(KotlinReflectionNotSupportedError.class, () -> reference.getValue(null));
        reference.syntheticJavaProperty = true;
        // getValue throws KotlinReflectionNotSupportedError by default. Once syntheticJavaProperty
        // is set, it throws UnsupportedOperationException instead.
        assertThrows(UnsupportedOperationException.class, () -> reference.getValue(null));
        // join puts the prefix before the number: 7 with "type " gives "type 7".
        assertEquals("type 7", Format.join(7, "type "));
    }
}
