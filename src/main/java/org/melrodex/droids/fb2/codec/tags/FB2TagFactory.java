/*
 * Resolves an XML element name, given as a slice of a char array, to a shared XmlTag for FB2
 * parsing. Names of one to three characters are matched by nested switches on their characters,
 * and longer names are looked up in the tagsTree inherited from the base factory. Any name that is
 * not matched yields XmlTag.UNKNOWN rather than null. The single instance is reached through the
 * static field, because the constructor is private.
 */
package org.melrodex.droids.fb2.codec.tags;

import org.emdev.common.xml.tags.BaseXmlTagFactory;
import org.emdev.common.xml.tags.XmlTag;

public class FB2TagFactory extends BaseXmlTagFactory {

    public final static FB2TagFactory instance = new FB2TagFactory();

    private FB2TagFactory() {
        super();
    }

    /**
     * {@inheritDoc}
     *
     * @see BaseXmlTagFactory#getTagByName(char[], int, int)
     */
    @Override
    public XmlTag getTagByName(final char[] data, final int offset, final int length) {
        // Dispatching on length first keeps short lookups to a few char compares. Matching is
        // case-sensitive, so "BR" with length 2 returns UNKNOWN.
        switch (length) {
        case 0:
            return XmlTag.UNKNOWN;
        case 1:
            switch (data[offset]) {
            case 'a':
                return FB2Tag.A.tag;
            case 'p':
                return FB2Tag.P.tag;
            case 'v':
                return FB2Tag.V.tag;
            default:
                return XmlTag.UNKNOWN;
            }
        case 2:
            // Two-character names are checked one character at a time. For example, "td" goes 't'
            // then 'd' to TD, while "tx" falls through to UNKNOWN.
            switch (data[offset]) {
            case 'b':
                switch (data[offset + 1]) {
                case 'r':
                    return FB2Tag.BR.tag;
                default:
                    return XmlTag.UNKNOWN;
                }
            case 'l':
                switch (data[offset + 1]) {
                case 'i':
                    return FB2Tag.LI.tag;
                default:
                    return XmlTag.UNKNOWN;
                }
            case 't':
                switch (data[offset + 1]) {
                case 'd':
                    return FB2Tag.TD.tag;
                case 'h':
                    return FB2Tag.TH.tag;
                case 'r':
                    return FB2Tag.TR.tag;
                default:
                    return XmlTag.UNKNOWN;
                }
            case 'u':
                switch (data[offset + 1]) {
                case 'l':
                    return FB2Tag.UL.tag;
                default:
                    return XmlTag.UNKNOWN;
                }
            default:
                return XmlTag.UNKNOWN;
            }
        case 3:
            // Only "sup" and "sub" are recognised at length 3, and three-character names never
            // reach tagsTree.
            if (data[offset] == 's' && data[offset + 1] == 'u') {
                if (data[offset + 2] == 'p') {
                    return FB2Tag.SUP.tag;
                } else if (data[offset + 2] == 'b') {
                    return FB2Tag.SUB.tag;
                }
            }
            return XmlTag.UNKNOWN;
        default:
            // For "body" at offset 10 with length 4, the tree is searched over data[10..13]. A
            // miss gives null, which becomes UNKNOWN.
            final XmlTag tag = (XmlTag) tagsTree.get(data, offset, length);
            if (tag != null) {
                return tag;
            }
            return XmlTag.UNKNOWN;
        }
    }
}
