package com.torrimex.zhang.ishareyouenjoy;

/**
 * A line of a book: an essay path or title with (book index, position in the book), or a
 * paragraph with (essay index, character offset in the essay file).
 */
public class TextParagraph {

    public String text;
    public int index;
    public int position;

    public TextParagraph(String text, int index, int position) {
        this.text = text;
        this.index = index;
        this.position = position;
    }

    public String getText() {
        return text;
    }
}
