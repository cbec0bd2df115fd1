package de.valmelio.installer.Helper;

public class Lang {

    public String get(String id){
        return (String) Settings.languageMap.get(id);
    }
}
