/*
 * Gives one session its own DocFakerBeanDao: the constructor copies the shared config for that
 * DAO, sets up an identity scope of the requested type on the copy and builds the DAO on it, so
 * clear() empties only this session's identity scope.
 */
package dao;

import com.selrenor.photolocker.gen.DocFakerBeanDao;
import com.selrenor.photolocker.photobean.DocFakerBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DocFakerBeanDao docFakerBeanDao;

    private final DaoConfig identityScope;
    
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            identityScopeMap) {
        super(db);

        // The map must hold an entry for DocFakerBeanDao.class, or get returns null and clone
        // throws a NullPointerException.
        identityScope = identityScopeMap.get(DocFakerBeanDao.class).clone();
        identityScope.initIdentityScope(type);

        docFakerBeanDao = new DocFakerBeanDao(identityScope, this);

        registerDao(DocFakerBean.class, docFakerBeanDao);
    }
    
    public void clear() {
        identityScope.clearIdentityScope();

    }

    public DocFakerBeanDao getDocFakerBeanDao() {
        return docFakerBeanDao;
    }

}
