/*
 * Gives one database a set of DAOs whose entity caches last as long as the session. For each DAO
 * the constructor copies its config from the map DaoMaster built, sets up an identity scope of the
 * requested type on the copy, builds the DAO on it, and registers the DAO under its entity class.
 * clear empties every scope at once, and the getters return the DAO objects made in the
 * constructor.
 */
package com.melsanex.facelink.model.greendao.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.melsanex.facelink.model.db.UserModel;
import com.melsanex.facelink.model.MessageSourceModel;
import com.melsanex.facelink.model.db.RecentContactModel;
import com.melsanex.facelink.model.ChatMessageModel;
import com.melsanex.facelink.model.db.SystemMessageModel;
import com.melsanex.facelink.model.ChatMessage;

/**
 * Holds one DAO per entity for a database; each DAO gets its own identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; they hold the identity scopes that clear
     * empties.
     */
    private final DaoConfig userModelDaoConfig;
    private final DaoConfig messageSourceModelDaoConfig;
    private final DaoConfig recentContactModelDaoConfig;
    private final DaoConfig chatMessageModelDaoConfig;
    private final DaoConfig systemMessageModelDaoConfig;
    private final DaoConfig chatMessageDaoConfig;

    private final UserModelDao userModelDao;
    private final MessageSourceModelDao messageSourceModelDao;
    private final RecentContactModelDao recentContactModelDao;
    private final ChatMessageModelDao chatMessageModelDao;
    private final SystemMessageModelDao systemMessageModelDao;
    private final ChatMessageDao chatMessageDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the scope set up on the next line private to this session, rather than on
        // the map entry that other sessions from the same DaoMaster also clone.
        userModelDaoConfig = daoConfigMap.get(UserModelDao.class).clone();
        userModelDaoConfig.initIdentityScope(type);

        messageSourceModelDaoConfig = daoConfigMap.get(MessageSourceModelDao.class).clone();
        messageSourceModelDaoConfig.initIdentityScope(type);

        recentContactModelDaoConfig = daoConfigMap.get(RecentContactModelDao.class).clone();
        recentContactModelDaoConfig.initIdentityScope(type);

        chatMessageModelDaoConfig = daoConfigMap.get(ChatMessageModelDao.class).clone();
        chatMessageModelDaoConfig.initIdentityScope(type);

        systemMessageModelDaoConfig = daoConfigMap.get(SystemMessageModelDao.class).clone();
        systemMessageModelDaoConfig.initIdentityScope(type);

        chatMessageDaoConfig = daoConfigMap.get(ChatMessageDao.class).clone();
        chatMessageDaoConfig.initIdentityScope(type);

        // Every config already has its scope at this point, so each DAO is built on a fully
        // prepared config.
        userModelDao = new UserModelDao(userModelDaoConfig, this);
        messageSourceModelDao = new MessageSourceModelDao(messageSourceModelDaoConfig, this);
        recentContactModelDao = new RecentContactModelDao(recentContactModelDaoConfig, this);
        chatMessageModelDao = new ChatMessageModelDao(chatMessageModelDaoConfig, this);
        systemMessageModelDao = new SystemMessageModelDao(systemMessageModelDaoConfig, this);
        chatMessageDao = new ChatMessageDao(chatMessageDaoConfig, this);

        // Keyed by entity class, so the entity-typed operations inherited from AbstractDaoSession,
        // such as inserting or deleting an entity object, reach the matching DAO.
        registerDao(UserModel.class, userModelDao);
        registerDao(MessageSourceModel.class, messageSourceModelDao);
        registerDao(RecentContactModel.class, recentContactModelDao);
        registerDao(ChatMessageModel.class, chatMessageModelDao);
        registerDao(SystemMessageModel.class, systemMessageModelDao);
        registerDao(ChatMessage.class, chatMessageDao);
    }
    
    public void clear() {
        // After this, loads build new objects from the database instead of returning cached ones;
        // objects handed out earlier keep their fields as they are.
        userModelDaoConfig.clearIdentityScope();
        messageSourceModelDaoConfig.clearIdentityScope();
        recentContactModelDaoConfig.clearIdentityScope();
        chatMessageModelDaoConfig.clearIdentityScope();
        systemMessageModelDaoConfig.clearIdentityScope();
        chatMessageDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the same DAO instance on every call for the life of this session.
     */
    public UserModelDao getUserModelDao() {
        return userModelDao;
    }

    public MessageSourceModelDao getMessageSourceModelDao() {
        return messageSourceModelDao;
    }

    public RecentContactModelDao getRecentContactModelDao() {
        return recentContactModelDao;
    }

    public ChatMessageModelDao getChatMessageModelDao() {
        return chatMessageModelDao;
    }

    public SystemMessageModelDao getSystemMessageModelDao() {
        return systemMessageModelDao;
    }

    public ChatMessageDao getChatMessageDao() {
        return chatMessageDao;
    }

}
