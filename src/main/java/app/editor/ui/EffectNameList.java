/*
 * Holds two public linked lists, effect names and filter types, both starting empty.
 */
package app.editor.ui;

import java.util.LinkedList;
import java.util.List;

public class EffectNameList  {


    public List<String> names = new LinkedList<>();
    public List<FilterType> types = new LinkedList<>();




    public EffectNameList() {

    }
}
