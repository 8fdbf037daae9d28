#!/usr/bin/env bash
# Spusti server Firebird (ak nebezi), vytvori pouzivatela programu a databazu (ak chybaju)
# podla config.properties. Spusta sa z korena projektu ako root.
set -eu
cd "$(dirname "$0")/.."
prop() { grep "^$1=" config.properties | cut -d= -f2-; }
url=$(prop db.url); user=$(prop db.user); pass=$(prop db.password)
path=${url#*//localhost:3050/}; path=${path%%\?*}

if ! pgrep -x firebird >/dev/null; then
	mkdir -p /run/firebird3.0 && chown firebird:firebird /run/firebird3.0
	su firebird -s /bin/sh -c "/usr/sbin/fbguard -daemon -forever"
	for i in $(seq 30); do (exec 3<>/dev/tcp/127.0.0.1/3050) 2>/dev/null && break; sleep 1; done
fi

. /etc/firebird/3.0/SYSDBA.password
if ! echo "quit;" | isql-fb -q -user "$user" -password "$pass" "localhost:$path" >/dev/null 2>&1; then
	tmp=/var/lib/firebird/3.0/data/setup_tmp.fdb
	isql-fb -q -user SYSDBA -password "$ISC_PASSWORD" <<SQL
CREATE DATABASE 'localhost:$tmp';
CREATE OR ALTER USER $user PASSWORD '$pass';
GRANT CREATE DATABASE TO USER $user;
COMMIT;
DROP DATABASE;
SQL
	isql-fb -q -user "$user" -password "$pass" <<SQL
CREATE DATABASE 'localhost:$path' DEFAULT CHARACTER SET UTF8;
INPUT 'db/schema.sql';
SQL
	echo "Databaza $path vytvorena."
else
	echo "Databaza $path uz existuje."
fi
