/*
 * Holds one process-wide set of deep-link repositories, created eagerly when the class loads and
 * shared through getInstance(). The fields are final, so each repository object stays fixed for
 * the life of that instance.
 */
package com.belrozo.videobox.deeplink;

import us.zoom.proguard.ChatInfoRepository;
import us.zoom.proguard.DeepLinkRepository;
import us.zoom.proguard.DeepLinkRepositoryImpl;
import us.zoom.proguard.DeepLinkStorageRepository;

public class DeepLinkRepositories {

    public final DeepLinkRepository deepLinkRepository;
    public final ChatInfoRepository chatInfoRepository;
    public final DeepLinkStorageRepository deepLinkActionHandler;

    public DeepLinkRepositories() {
        deepLinkRepository = new DeepLinkRepositoryImpl();
        chatInfoRepository = new ChatInfoRepositoryImpl();
        deepLinkActionHandler = new DeepLinkTimestampStore();
    }

    private static final DeepLinkRepositories INSTANCE = new DeepLinkRepositories();

    public static DeepLinkRepositories getInstance() {
        return INSTANCE;
    }
}
