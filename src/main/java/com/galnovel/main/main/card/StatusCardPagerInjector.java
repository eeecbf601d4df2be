package com.galnovel.main.main.card;

/**
 * InjectableViewPager casts the object returned by generatedComponent() to this type and passes the
 * pager to it.
 */
public interface StatusCardPagerInjector {
    void injectStatusCardPager(StatusCardPager statusCardPager);
}
