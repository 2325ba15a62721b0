// Stand-in for the ShowcaseView library (package com.espian.showcaseview), which no registry
// serves: only the options class and the one field the app sets. It shows no showcase.
package com.espian.showcaseview;

public class ShowcaseView {

    public static class ConfigOptions {
        public boolean hideOnClickOutside;
    }
}
