package org.melrodex.pdfdroid.analysis;

public interface SuggestionListener {
}
