package com.normetec.prismandroid.vue.evenements;

/**
 * Action lancée depuis un écran.
 */
public abstract class ActionEnCoursImpl {

    public abstract boolean action(int idAction, Object oData);
}
