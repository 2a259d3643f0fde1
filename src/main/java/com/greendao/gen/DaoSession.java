package com.greendao.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.zenrafen.live.coco.model.greendaobean.BlockListGreen;
import com.zenrafen.live.coco.model.greendaobean.GroupGreen;
import com.zenrafen.live.coco.model.greendaobean.MessageGreen;
import com.zenrafen.live.coco.model.greendaobean.PurchaseGreen;
import com.zenrafen.live.coco.model.greendaobean.RelationGreen;
import com.zenrafen.live.coco.model.greendaobean.SilenceGreen;
import com.zenrafen.live.coco.model.greendaobean.TopGreen;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig blockListGreenDaoConfig;
    private final DaoConfig groupGreenDaoConfig;
    private final DaoConfig messageGreenDaoConfig;
    private final DaoConfig purchaseGreenDaoConfig;
    private final DaoConfig relationGreenDaoConfig;
    private final DaoConfig silenceGreenDaoConfig;
    private final DaoConfig topGreenDaoConfig;

    private final BlockListGreenDao blockListGreenDao;
    private final GroupGreenDao groupGreenDao;
    private final MessageGreenDao messageGreenDao;
    private final PurchaseGreenDao purchaseGreenDao;
    private final RelationGreenDao relationGreenDao;
    private final SilenceGreenDao silenceGreenDao;
    private final TopGreenDao topGreenDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        blockListGreenDaoConfig = daoConfigMap.get(BlockListGreenDao.class).clone();
        blockListGreenDaoConfig.initIdentityScope(type);

        groupGreenDaoConfig = daoConfigMap.get(GroupGreenDao.class).clone();
        groupGreenDaoConfig.initIdentityScope(type);

        messageGreenDaoConfig = daoConfigMap.get(MessageGreenDao.class).clone();
        messageGreenDaoConfig.initIdentityScope(type);

        purchaseGreenDaoConfig = daoConfigMap.get(PurchaseGreenDao.class).clone();
        purchaseGreenDaoConfig.initIdentityScope(type);

        relationGreenDaoConfig = daoConfigMap.get(RelationGreenDao.class).clone();
        relationGreenDaoConfig.initIdentityScope(type);

        silenceGreenDaoConfig = daoConfigMap.get(SilenceGreenDao.class).clone();
        silenceGreenDaoConfig.initIdentityScope(type);

        topGreenDaoConfig = daoConfigMap.get(TopGreenDao.class).clone();
        topGreenDaoConfig.initIdentityScope(type);

        blockListGreenDao = new BlockListGreenDao(blockListGreenDaoConfig, this);
        groupGreenDao = new GroupGreenDao(groupGreenDaoConfig, this);
        messageGreenDao = new MessageGreenDao(messageGreenDaoConfig, this);
        purchaseGreenDao = new PurchaseGreenDao(purchaseGreenDaoConfig, this);
        relationGreenDao = new RelationGreenDao(relationGreenDaoConfig, this);
        silenceGreenDao = new SilenceGreenDao(silenceGreenDaoConfig, this);
        topGreenDao = new TopGreenDao(topGreenDaoConfig, this);

        registerDao(BlockListGreen.class, blockListGreenDao);
        registerDao(GroupGreen.class, groupGreenDao);
        registerDao(MessageGreen.class, messageGreenDao);
        registerDao(PurchaseGreen.class, purchaseGreenDao);
        registerDao(RelationGreen.class, relationGreenDao);
        registerDao(SilenceGreen.class, silenceGreenDao);
        registerDao(TopGreen.class, topGreenDao);
    }
    
    public void clear() {
        blockListGreenDaoConfig.clearIdentityScope();
        groupGreenDaoConfig.clearIdentityScope();
        messageGreenDaoConfig.clearIdentityScope();
        purchaseGreenDaoConfig.clearIdentityScope();
        relationGreenDaoConfig.clearIdentityScope();
        silenceGreenDaoConfig.clearIdentityScope();
        topGreenDaoConfig.clearIdentityScope();
    }

    public BlockListGreenDao getBlockListGreenDao() {
        return blockListGreenDao;
    }

    public GroupGreenDao getGroupGreenDao() {
        return groupGreenDao;
    }

    public MessageGreenDao getMessageGreenDao() {
        return messageGreenDao;
    }

    public PurchaseGreenDao getPurchaseGreenDao() {
        return purchaseGreenDao;
    }

    public RelationGreenDao getRelationGreenDao() {
        return relationGreenDao;
    }

    public SilenceGreenDao getSilenceGreenDao() {
        return silenceGreenDao;
    }

    public TopGreenDao getTopGreenDao() {
        return topGreenDao;
    }

}
