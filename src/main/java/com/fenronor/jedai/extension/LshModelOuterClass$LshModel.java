/*
 * Holds a protocol-buffer lite message with three map fields, numbered 1 to 3: string keys to
 * question messages, 64-bit keys to question messages, and int keys to double coefficients; the
 * nested question message carries a list of ints. Each static parse method hands its input and the
 * shared DEFAULT_INSTANCE to GeneratedMessageLite, which calls back into dynamicMethod for a fresh
 * instance, the field layout and the parser. Reads go through the internalGet accessors, while the
 * internalGetMutable ones copy a map the first time it is changed, so the shared default's empty
 * maps stay untouched. The three Entry holders give each map's key and value wire types and
 * defaults.
 */
package com.fenronor.jedai.extension;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class LshModelOuterClass$LshModel extends GeneratedMessageLite<LshModelOuterClass$LshModel, LshModelOuterClass$LshModel.LshModelBuilder> implements MessageLiteOrBuilder {
    /**
     * Wire field numbers: profile2Questions is 1, app2Questions 2 and normcoeff 3, the same order
     * in which the fields appear in the BUILD_MESSAGE_INFO array.
     */
    public static final int APP2QUESTIONS_FIELD_NUMBER = 2;
    public static final int NORMCOEFF_FIELD_NUMBER = 3;
    /**
     * Created lazily in dynamicMethod's GET_PARSER case; volatile so the double-checked lock there
     * publishes a fully built parser to other threads.
     */
    private static volatile Parser<LshModelOuterClass$LshModel> PARSER = null;
    public static final int PROFILE2QUESTIONS_FIELD_NUMBER = 1;
    /**
     * Created during class initialization, before the static block below registers it; every
     * parse, builder and default lookup starts from this one instance, so it must never be
     * changed.
     */
    private static final LshModelOuterClass$LshModel DEFAULT_INSTANCE = new LshModelOuterClass$LshModel();
    /**
     * Each map starts as the library's shared empty, immutable map field; the matching
     * internalGetMutable method swaps in a private mutable copy on the first write.
     */
    private MapFieldLite<String, question> profile2Questions_ = MapFieldLite.emptyMapField();
    private MapFieldLite<Long, question> app2Questions_ = MapFieldLite.emptyMapField();
    private MapFieldLite<Integer, Double> normcoeff_ = MapFieldLite.emptyMapField();

    /**
     * Constructed by dynamicMethod for NEW_BUILDER; the super call seeds it with DEFAULT_INSTANCE,
     * which the library uses as the prototype for the message it builds.
     */
    public static final class LshModelBuilder extends GeneratedMessageLite.Builder<LshModelOuterClass$LshModel, LshModelBuilder> implements MessageLiteOrBuilder {
        public LshModelBuilder() {
            super(LshModelOuterClass$LshModel.DEFAULT_INSTANCE);
        }
    }

    /**
     * Private, so instances come only from DEFAULT_INSTANCE, dynamicMethod's NEW_MUTABLE_INSTANCE
     * case, parsing or a builder.
     */
    private LshModelOuterClass$LshModel() {
    }

    /**
     * The long key is boxed to Long before lookup because the map field stores boxed keys; any
     * value, including 0 or a negative number, is a legal key.
     */
    public boolean containsApp2Questions(long j) {
        return internalGetApp2Questions().containsKey(Long.valueOf(j));
    }

    public boolean containsNormcoeff(int i) {
        return internalGetNormcoeff().containsKey(Integer.valueOf(i));
    }

    /**
     * A null key fails fast with NullPointerException instead of returning false; the same check
     * guards every other string-keyed lookup here.
     */
    public boolean containsProfile2Questions(String str) {
        Objects.requireNonNull(str);
        return internalGetProfile2Questions().containsKey(str);
    }

    public static LshModelOuterClass$LshModel getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the map field itself, already switched to a mutable copy, so writes through it
     * change this message.
     */
    private Map<Long, question> getMutableApp2QuestionsMap() {
        return internalGetMutableApp2Questions();
    }

    private Map<Integer, Double> getMutableNormcoeffMap() {
        return internalGetMutableNormcoeff();
    }

    private Map<String, question> getMutableProfile2QuestionsMap() {
        return internalGetMutableProfile2Questions();
    }

    private MapFieldLite<Long, question> internalGetApp2Questions() {
        return this.app2Questions_;
    }

    /**
     * Copy-on-write: the first call replaces the immutable map, for example the shared empty one,
     * with a mutable copy; later calls find it mutable and return it unchanged. Without the check
     * a write could reach a map that other instances share.
     */
    private MapFieldLite<Long, question> internalGetMutableApp2Questions() {
        if (!this.app2Questions_.isMutable()) {
            this.app2Questions_ = this.app2Questions_.mutableCopy();
        }
        return this.app2Questions_;
    }

    private MapFieldLite<Integer, Double> internalGetMutableNormcoeff() {
        if (!this.normcoeff_.isMutable()) {
            this.normcoeff_ = this.normcoeff_.mutableCopy();
        }
        return this.normcoeff_;
    }

    private MapFieldLite<String, question> internalGetMutableProfile2Questions() {
        if (!this.profile2Questions_.isMutable()) {
            this.profile2Questions_ = this.profile2Questions_.mutableCopy();
        }
        return this.profile2Questions_;
    }

    private MapFieldLite<Integer, Double> internalGetNormcoeff() {
        return this.normcoeff_;
    }

    private MapFieldLite<String, question> internalGetProfile2Questions() {
        return this.profile2Questions_;
    }

    /**
     * Builder that starts from the empty default message.
     */
    public static LshModelBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can sit
     * back to back in one stream; at a clean end of stream the library returns null instead of a
     * message. Checked exceptions such as IOException pass through undeclared via sneakyThrow.
     */
    public static LshModelOuterClass$LshModel parseDelimitedFrom(InputStream inputStream) {
        try {
            return (LshModelOuterClass$LshModel) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Parses the buffer's remaining bytes as one whole message, with no length prefix.
     */
    public static LshModelOuterClass$LshModel parseFrom(ByteBuffer byteBuffer) {
        try {
            return (LshModelOuterClass$LshModel) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns the same parser that dynamicMethod caches in PARSER.
     */
    public static Parser<LshModelOuterClass$LshModel> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Single entry point through which the protobuf runtime asks for class-specific behavior; no
     * case reads the two Object arguments, and an unlisted MethodToInvoke value ends in
     * UnsupportedOperationException.
     */
    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new LshModelOuterClass$LshModel();
            case NEW_BUILDER:
                return new LshModelBuilder();
            case BUILD_MESSAGE_INFO:
                // The array pairs each field's Java field name with the MapEntryLite prototype
                // that tells the runtime how to read and write that map's entries.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"profile2Questions_", Profile2QuestionsEntry.entry, "app2Questions_", App2QuestionsEntry.entry, "normcoeff_", NormcoeffEntry.entry});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: read the volatile once, lock only while it is still
                // null, and re-read inside the lock so two racing threads create just one parser.
                Parser<LshModelOuterClass$LshModel> parser = PARSER;
                if (parser == null) {
                    synchronized (LshModelOuterClass$LshModel.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            // No field is required, so the message always reports itself initialized and the set
            // call has nothing to store.
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Delegates to getApp2QuestionsMap, so it returns the same read-only view.
     */
    @Deprecated
    public Map<Long, question> getApp2Questions() {
        return getApp2QuestionsMap();
    }

    public int getApp2QuestionsCount() {
        return internalGetApp2Questions().size();
    }

    /**
     * Read-only view over the live map field: it reflects this message's entries and throws
     * UnsupportedOperationException on put or remove.
     */
    public Map<Long, question> getApp2QuestionsMap() {
        return Collections.unmodifiableMap(internalGetApp2Questions());
    }

    /**
     * Example: with entries {5 -> a}, key 5 returns a and key 6 returns the given default, even a
     * null one. containsKey is tested first, so a stored entry always wins over the default.
     */
    public question getApp2QuestionsOrDefault(long j, question question) {
        MapFieldLite<Long, question> internalGetApp2Questions = internalGetApp2Questions();
        if (internalGetApp2Questions.containsKey(Long.valueOf(j))) {
            return internalGetApp2Questions.get(Long.valueOf(j));
        }
        return question;
    }

    /**
     * Throws IllegalArgumentException with no message when the key is absent, so a caller whose
     * key may be missing should use containsApp2Questions or the OrDefault form.
     */
    public question getApp2QuestionsOrThrow(long j) {
        MapFieldLite<Long, question> internalGetApp2Questions = internalGetApp2Questions();
        if (internalGetApp2Questions.containsKey(Long.valueOf(j))) {
            return internalGetApp2Questions.get(Long.valueOf(j));
        }
        throw new IllegalArgumentException();
    }

    /**
     * Delegates to getNormcoeffMap, so it returns the same read-only view.
     */
    @Deprecated
    public Map<Integer, Double> getNormcoeff() {
        return getNormcoeffMap();
    }

    public int getNormcoeffCount() {
        return internalGetNormcoeff().size();
    }

    public Map<Integer, Double> getNormcoeffMap() {
        return Collections.unmodifiableMap(internalGetNormcoeff());
    }

    /**
     * Unboxes the stored Double; example: with {3 -> 0.5}, key 3 gives 0.5 and key 4 gives d.
     */
    public double getNormcoeffOrDefault(int i, double d) {
        MapFieldLite<Integer, Double> internalGetNormcoeff = internalGetNormcoeff();
        if (internalGetNormcoeff.containsKey(Integer.valueOf(i))) {
            return internalGetNormcoeff.get(Integer.valueOf(i)).doubleValue();
        }
        return d;
    }

    /**
     * Unboxes the stored Double, or throws IllegalArgumentException with no message when the key
     * is absent.
     */
    public double getNormcoeffOrThrow(int i) {
        MapFieldLite<Integer, Double> internalGetNormcoeff = internalGetNormcoeff();
        if (internalGetNormcoeff.containsKey(Integer.valueOf(i))) {
            return internalGetNormcoeff.get(Integer.valueOf(i)).doubleValue();
        }
        throw new IllegalArgumentException();
    }

    /**
     * Delegates to getProfile2QuestionsMap, so it returns the same read-only view.
     */
    @Deprecated
    public Map<String, question> getProfile2Questions() {
        return getProfile2QuestionsMap();
    }

    public int getProfile2QuestionsCount() {
        return internalGetProfile2Questions().size();
    }

    public Map<String, question> getProfile2QuestionsMap() {
        return Collections.unmodifiableMap(internalGetProfile2Questions());
    }

    /**
     * Like the long-keyed form, but the null check runs before any lookup, so a null key throws
     * even when a default is supplied.
     */
    public question getProfile2QuestionsOrDefault(String str, question question) {
        Objects.requireNonNull(str);
        MapFieldLite<String, question> internalGetProfile2Questions = internalGetProfile2Questions();
        if (internalGetProfile2Questions.containsKey(str)) {
            return internalGetProfile2Questions.get(str);
        }
        return question;
    }

    /**
     * Null keys throw NullPointerException and absent keys throw IllegalArgumentException, so only
     * a present key returns normally.
     */
    public question getProfile2QuestionsOrThrow(String str) {
        Objects.requireNonNull(str);
        MapFieldLite<String, question> internalGetProfile2Questions = internalGetProfile2Questions();
        if (internalGetProfile2Questions.containsKey(str)) {
            return internalGetProfile2Questions.get(str);
        }
        throw new IllegalArgumentException();
    }

    /**
     * Builder whose starting state is a copy of the given message's fields, which leaves that
     * message unchanged.
     */
    public static LshModelBuilder newBuilder(LshModelOuterClass$LshModel lshModelOuterClass$LshModel) {
        return DEFAULT_INSTANCE.createBuilder(lshModelOuterClass$LshModel);
    }

    /**
     * Same length-prefixed framing as the single-argument form; the registry is passed through to
     * the runtime.
     */
    public static LshModelOuterClass$LshModel parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) {
        try {
            return (LshModelOuterClass$LshModel) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static LshModelOuterClass$LshModel parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) {
        try {
            return (LshModelOuterClass$LshModel) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Parses the ByteString's full contents as one message.
     */
    public static LshModelOuterClass$LshModel parseFrom(ByteString byteString) {
        try {
            return (LshModelOuterClass$LshModel) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static LshModelOuterClass$LshModel parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) {
        try {
            return (LshModelOuterClass$LshModel) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The whole array must hold exactly one message; a truncated or malformed field surfaces as
     * the runtime's InvalidProtocolBufferException, rethrown without being declared.
     */
    public static LshModelOuterClass$LshModel parseFrom(byte[] bArr) {
        try {
            return (LshModelOuterClass$LshModel) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static LshModelOuterClass$LshModel parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) {
        try {
            return (LshModelOuterClass$LshModel) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Reads the stream as one message up to its end, so nothing else may follow it;
     * parseDelimitedFrom handles several messages in one stream.
     */
    public static LshModelOuterClass$LshModel parseFrom(InputStream inputStream) {
        try {
            return (LshModelOuterClass$LshModel) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static LshModelOuterClass$LshModel parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) {
        try {
            return (LshModelOuterClass$LshModel) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Lets the caller supply an already configured CodedInputStream, such as one with a changed
     * size or recursion limit.
     */
    public static LshModelOuterClass$LshModel parseFrom(CodedInputStream codedInputStream) {
        try {
            return (LshModelOuterClass$LshModel) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static LshModelOuterClass$LshModel parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) {
        try {
            return (LshModelOuterClass$LshModel) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged while
        // the compiler treats it as unchecked; the RuntimeException return type only lets callers
        // write throw sneakyThrow(t). Because the parse methods declare nothing, a caller who
        // wants to handle IOException must catch Exception, since catching the checked type alone
        // does not compile.
        throw (T) thrown;
    }

    /**
     * Message with one field, number 1: a list of ints held in q_. It is the value type of both
     * question-valued maps, and its default instance is what their entries fall back to.
     */
    public static final class question extends GeneratedMessageLite<question, com.fenronor.jedai.extension.QuestionBuilder> implements MessageLiteOrBuilder {
        private static final question DEFAULT_INSTANCE;
        private static volatile Parser<question> PARSER = null;
        public static final int Q_FIELD_NUMBER = 1;
        private int qMemoizedSerializedSize = -1;
        /**
         * Begins as the shared empty int list, which is not modifiable; ensureQIsMutable replaces
         * it before any write.
         */
        private Internal.IntList q_ = GeneratedMessageLite.emptyIntList();

        /**
         * Seeded with question's DEFAULT_INSTANCE as its prototype, like the outer message's
         * builder.
         */
        public static final class QuestionBuilder extends GeneratedMessageLite.Builder<question, QuestionBuilder> implements MessageLiteOrBuilder {
            public QuestionBuilder() {
                super(question.DEFAULT_INSTANCE);
            }
        }

        private question() {
        }

        /**
         * Appends every element in order after making the list private; AbstractMessageLite.addAll
         * rejects null elements with NullPointerException.
         */
        private void addAllQ(Iterable<? extends Integer> iterable) {
            ensureQIsMutable();
            AbstractMessageLite.addAll(iterable, this.q_);
        }

        private void addQ(int i) {
            ensureQIsMutable();
            this.q_.addInt(i);
        }

        /**
         * Swaps in the shared empty list instead of clearing in place, so a list another instance
         * may hold is left intact; the next write copies again.
         */
        private void clearQ() {
            this.q_ = GeneratedMessageLite.emptyIntList();
        }

        /**
         * Example: on a fresh message q_ is the unmodifiable empty list, so the first addQ(7)
         * copies it into a mutable list and then appends 7; later writes skip the copy.
         */
        private void ensureQIsMutable() {
            Internal.IntList intList = this.q_;
            if (!intList.isModifiable()) {
                this.q_ = GeneratedMessageLite.mutableCopy(intList);
            }
        }

        public static question getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static QuestionBuilder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static question parseDelimitedFrom(InputStream inputStream) {
            try {
                return (question) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        public static question parseFrom(ByteBuffer byteBuffer) {
            try {
                return (question) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        public static Parser<question> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Overwrites index i with i2; i must already exist, in 0..getQCount()-1, because setInt
         * does not grow the list.
         */
        private void setQ(int i, int i2) {
            ensureQIsMutable();
            this.q_.setInt(i, i2);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new question();
                case NEW_BUILDER:
                    return new QuestionBuilder();
                case BUILD_MESSAGE_INFO:
                    // Lists only q_, the message's single field.
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"q_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<question> parser = PARSER;
                    if (parser == null) {
                        synchronized (question.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * Index must be in 0..getQCount()-1.
         */
        public int getQ(int i) {
            return this.q_.getInt(i);
        }

        public int getQCount() {
            return this.q_.size();
        }

        /**
         * Returns the list field itself rather than a wrapped view, unlike the outer message's map
         * getters.
         */
        public List<Integer> getQList() {
            return this.q_;
        }

        /**
         * Builder whose starting state is a copy of the given question.
         */
        public static QuestionBuilder newBuilder(question question) {
            return DEFAULT_INSTANCE.createBuilder(question);
        }

        public static question parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) {
            try {
                return (question) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        public static question parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) {
            try {
                return (question) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        public static question parseFrom(ByteString byteString) {
            try {
                return (question) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        public static question parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) {
            try {
                return (question) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        public static question parseFrom(byte[] bArr) {
            try {
                return (question) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        public static question parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) {
            try {
                return (question) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        public static question parseFrom(InputStream inputStream) {
            try {
                return (question) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        public static question parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) {
            try {
                return (question) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        public static question parseFrom(CodedInputStream codedInputStream) {
            try {
                return (question) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        public static question parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) {
            try {
                return (question) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        /** Rethrows a checked exception without declaring it. */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        static {
            // Built and stored here so it is registered with the runtime in the same step, before
            // any parse or map entry can ask for it.
            question defaultInstance = new question();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(question.class, defaultInstance);
        }
    }

    /**
     * Entry prototype for field 2: uint64 keys defaulting to 0 and question values defaulting to
     * the empty question, the values an entry takes when its key or value is missing on the wire.
     * Keys are plain Java longs, so a negative long is written as a large unsigned number and read
     * back as the same long.
     */
    public static final class App2QuestionsEntry {
        public static final MapEntryLite<Long, question> entry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.UINT64, 0L, WireFormat.FieldType.MESSAGE, question.getDefaultInstance());
    }

    /**
     * Entry prototype for field 3: int32 keys and double values, both defaulting to zero; for
     * example, an entry carrying only the value 1.5 reads back as key 0 -> 1.5.
     */
    public static final class NormcoeffEntry {
        public static final MapEntryLite<Integer, Double> entry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.INT32, 0, WireFormat.FieldType.DOUBLE, Double.valueOf(0.0d));
    }

    /**
     * Entry prototype for field 1: string keys defaulting to the empty string and question values
     * defaulting to the empty question.
     */
    public static final class Profile2QuestionsEntry {
        public static final MapEntryLite<String, question> entry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, question.getDefaultInstance());
    }

    static {
        // Registers the instance created at the field declaration, which has already run, so the
        // runtime can find it by class.
        GeneratedMessageLite.registerDefaultInstance(LshModelOuterClass$LshModel.class, DEFAULT_INSTANCE);
    }
}
